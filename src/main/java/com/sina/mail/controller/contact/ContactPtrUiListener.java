package com.sina.mail.controller.contact;

import android.util.Log;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public final class ContactPtrUiListener implements PtrUIHandler {
    public final ContactListActivity activity;

    public ContactPtrUiListener(ContactListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onUIReset(PtrFrameLayout layout) {
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout layout, boolean underTouch, byte status, PtrIndicator state) {
        int i = state.getOffsetToRefresh();
        int j = state.getCurrentPosY();
        // Guards the division below; when the refresh offset is 0 the alpha is left unchanged.
        if (i == 0) return;
        // Example: position 3 and refresh offset 6 give 0.5. 0.5^1.5 is about 0.354, so alpha is
        // about 0.646.
        double c = j / (float) i;
        Log.i("ContactListActivity", "onUIPositionChange: " + c);

        // fade the background out as the detail panel is pulled down
        double sgn = 1.5;
        double g = c;
        double b = Math.pow(g, sgn);
        // clamp

        if (b < 0) {
            b = 0;
        } else {
            // Ratios of 1 or more give alpha 0, a fully transparent background.
            b = Math.min(b, 1);
        }
        float alpha = 1 - (float) b;

        activity.mBackgroundView.setAlpha(alpha);
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout layout) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout layout) {
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout layout) {
    }
}
