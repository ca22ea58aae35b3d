// Stand-in for the Meishu ad mediation SDK, which no registry serves: a banner request into a
// container, as the custom network adapters see it: its context, container and accepted size (the
// container's), and the listener that hears the shown banner.
package com.meishu.sdk.core.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

public class BannerAdLoader {
    private final Context context;
    private final ViewGroup container;
    private final InteractionListener listener;

    public BannerAdLoader(Context context, ViewGroup container, InteractionListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public InteractionListener getListener() {
        return listener;
    }

    public Integer getAcceptWidth() {
        return container == null ? null : container.getWidth();
    }

    public Integer getAcceptHeight() {
        return container == null ? null : container.getHeight();
    }
}
