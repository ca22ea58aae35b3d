/*
 * Touch interceptor for RecyclerPopupWindow that dismisses the popup on a touch outside it.
 */
package app.compose.listeners;

import android.view.MotionEvent;
import android.view.View;

public class PopupOutsideTouchListener implements View.OnTouchListener {
    public final RecyclerPopupWindow popup;

    public PopupOutsideTouchListener(RecyclerPopupWindow recyclerPopupWindow) {
        this.popup = recyclerPopupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Other events return false so the popup handles them normally; only the outside touch is
        // consumed.
        if (motionEvent.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        this.popup.dismiss();
        return true;
    }
}
