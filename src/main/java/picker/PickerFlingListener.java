/*
 * Turns a fling gesture on a PickerView into a bounded vertical scroller fling, or a settle-back
 * to the selected item when the offset lies outside the allowed range.
 */
package picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sina.mail.view.timepicker.PickerView;

public final class PickerFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final PickerView pickerView;

    public PickerFlingListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Offset relative to the selected item's position: scrollOffset 250, selectedIndex 2,
        // itemHeight 100 give 250 - 200 = 50.
        int initialY = pickerView.scrollOffset - pickerView.selectedIndex * pickerView.itemHeight;
        // Both bounds count as outside, so an offset exactly at minFlingY or maxFlingY settles
        // instead of flinging.
        if (initialY <= pickerView.minFlingY || initialY >= pickerView.maxFlingY) {
            // Outside the fling range: settle back instead of flinging
            pickerView.scrollToSelected(1000);
            return true;
        } else {
            // Horizontal velocity and range are zero, so only Y moves, limited to
            // minFlingY..maxFlingY with overFlingY of vertical overscroll.
            pickerView.scroller.fling(0, initialY, 0, (int) velocityY, 0, 0, pickerView.minFlingY, pickerView.maxFlingY, 0, pickerView.overFlingY);
            pickerView.lastFlingY = pickerView.scroller.getCurrY();
            pickerView.isFlinging = true;
            return true;
        }
    }
}
