/*
 * Forwards a click on one of a SwipeLayout's buttons to the layout's SwipeCallback, together with
 * the config that belongs to that button.
 */
package app.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.lib.common.widget.SwipeLayout;

public final class SwipeButtonClickListener implements View.OnClickListener {

    public final SwipeLayout swipeLayout;
    public final AppCompatTextView button;

    public SwipeButtonClickListener(SwipeLayout swipeLayout, AppCompatTextView button) {
        this.swipeLayout = swipeLayout;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        SwipeLayout.SwipeCallback callback = swipeLayout.getCallback();
        // Without a callback the click is dropped.
        if (callback != null) {
            // The config is found by the button's index in buttonViews, so buttonViews and
            // buttonConfigs must keep the same order; a button missing from buttonViews yields
            // index -1.
            callback.onButtonClicked(swipeLayout, swipeLayout.buttonConfigs.get(swipeLayout.buttonViews.indexOf(button)));
        }
    }
}
