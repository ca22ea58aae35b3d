/*
 * Relays a checked-state change from a compound button to the SwipeLayout's SwipeCallback as
 * onSwipeToggled, with the layout and the new value.
 */
package app.widget;

import android.widget.CompoundButton;

import com.sina.lib.common.widget.SwipeLayout;

public final class SwipeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SwipeLayout swipeLayout;

    public SwipeCheckListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwipeLayout.SwipeCallback callback = swipeLayout.getCallback();
        // The callback is read at each change, so one set later still gets events; without one the
        // change is dropped.
        if (callback != null) {
            callback.onSwipeToggled(swipeLayout, isChecked);
        }
    }
}
