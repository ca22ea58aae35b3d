// Stand-in for the Meishu ad mediation SDK, which no registry serves: a reward video of a custom
// network, shown by its adapter.
package com.meishu.sdk.platform.custom.reward;

import android.app.Activity;

public abstract class MsCustomRewardAd {
    protected final MsCustomRewardAdapter adapter;

    public MsCustomRewardAd(MsCustomRewardAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void showAd(Activity activity);

    public void destroy() {
    }
}
