// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the container an ad is
// drawn in, and the views in it that the ad's click area is made of.
package com.pelravik.mediationsdk.biz.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ResponseClickContainer extends FrameLayout {
    private final List<View> responseClickViews = new ArrayList<>();

    public ResponseClickContainer(Context context) {
        super(context);
    }

    public void addResponseClickView(View view) {
        if (view != null) responseClickViews.add(view);
    }

    public List<View> getResponseClickViews() {
        return responseClickViews;
    }

    public String getPosId() {
        return null;
    }
}
