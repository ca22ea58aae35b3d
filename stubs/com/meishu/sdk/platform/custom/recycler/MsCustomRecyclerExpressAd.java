// Stand-in for the Meishu ad mediation SDK, which no registry serves: a feed ad of a custom network rendered by the
// network itself (a template view).
package com.meishu.sdk.platform.custom.recycler;

import android.view.View;

public abstract class MsCustomRecyclerExpressAd {
    protected final MsCustomRecyclerAdapter adapter;

    public MsCustomRecyclerExpressAd(MsCustomRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public View getAdView() {
        return null;
    }

    public void bindAdToView(android.content.Context context, android.view.ViewGroup container, java.util.List<View> clickableViews) {
    }

    public void setExpressMediaListener(com.meishu.sdk.core.ad.recycler.ExpressMediaListener listener) {
    }

    public int getAdPatternType() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getPlatFormEcpm() {
        return null;
    }

    public String getPlatform() {
        return null;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public void render() {
    }

    public void destroy() {
    }
}
