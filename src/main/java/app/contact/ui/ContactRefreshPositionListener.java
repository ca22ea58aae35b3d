/*
 * Fades the activity's background view while the pull-to-refresh header is dragged, based on how
 * far the drag has gone toward the refresh threshold; the other UI callbacks do nothing.
 */
package app.contact.ui;

import android.util.Log;

import com.sina.mail.controller.contact.ContactListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class ContactRefreshPositionListener implements PtrUIHandler {

    private final ContactListActivity activity;

    public ContactRefreshPositionListener(final ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        int mOffsetToRefresh = ptrIndicator.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY(); //当前的位置
        // A zero threshold would divide by zero, so the alpha is left as it was.
        if (mOffsetToRefresh == 0) {
            return;
        }
        double process = (float) currentPos / mOffsetToRefresh;
        Log.i("ContactListActivity", "onUIPositionChange: " + process);
        // The 1.5 power makes the fade start slowly; e.g. at half the threshold, 0.5^1.5 ≈ 0.35,
        // giving view alpha about 0.65.
        double alpha = Math.pow(process, 1.5);
        // Clamped to 0..1, so dragging past the threshold keeps the view fully transparent instead
        // of going below zero alpha.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        float agf = 1.0f - ((float) alpha);
        activity.mBackgroundView.setAlpha(agf);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Nothing to do
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Nothing to do
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Nothing to do
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Nothing to do
    }
}
