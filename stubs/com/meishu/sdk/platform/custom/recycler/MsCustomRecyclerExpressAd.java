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

    public void render() {
    }

    public void destroy() {
    }
}
