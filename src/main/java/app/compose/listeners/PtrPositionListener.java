/*
 * Fades the compose background as the page is pulled down. Each position change divides the pull
 * distance by the refresh offset, raises that ratio to the power 1.5 and clamps it to 0..1. The
 * background alpha is then set to one minus the result. The reset and refresh callbacks do
 * nothing.
 */
package app.compose.listeners;

import android.util.Log;

import com.sina.mail.controller.compose.MessageComposeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrPositionListener implements in.srain.cube.views.ptr.PtrUIHandler {
    public final MessageComposeActivity activity;

    public PtrPositionListener(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int offsetToReFresh = ptrIndicator.getOffsetToRefresh();
        // A zero refresh offset would make the ratio a division by zero, so such updates are
        // skipped.
        if (offsetToReFresh == 0) return;
        double offsetPercent = ((float)currentPos) / offsetToReFresh;
        Log.i("MessageComposeActivity", "onUIPositionChange: "+ offsetPercent);
        // Example: a half pull (0.5) becomes about 0.354, so alpha is about 0.65; the power keeps
        // the fade slow at the start of the pull.
        offsetPercent = Math.pow(offsetPercent, 1.5D);
        if (offsetPercent < 0) {
            offsetPercent = 0;
        } else if (offsetPercent > 1) {
            offsetPercent = 1;
        }
        float alpha = 1.0f - (float) offsetPercent;
        // Alpha below 0.9 means a shaped ratio above 0.1, which is a pull past about 21.5% of the
        // refresh offset; from there on, every position change hides the keyboard.
        if (alpha < .9) {
            /* 隐藏键盘 */
            activity.hideKeyboard();
        }
        activity.mBackgroundView.setAlpha(alpha);
    }

    @Override
    public void onUIReset(final PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(final PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(final PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(final PtrFrameLayout frame) {

    }
}
