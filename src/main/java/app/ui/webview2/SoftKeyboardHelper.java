/*
 * Resizes the activity's content view when the soft keyboard appears or goes away. The constructor
 * takes the first child of the window's content frame and registers a global layout listener on
 * it. On each layout where the visible window height has changed, the listener compares that
 * height with the root view's height and sets the height in the stored layout params.
 * contentParams is filled in after the listener is registered, which works because the listener
 * only runs on a later layout pass.
 */
package app.ui.webview2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * SoftKeyboard Listener
 * to adjust content view height avoid keyboard overlay
 */
public class SoftKeyboardHelper {
    public View contentView;
    /**
     * Starts at 0, so the first layout always counts as a change.
     */
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;

    public SoftKeyboardHelper(final Activity activity) {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                // The height of the window area left uncovered, for example by the keyboard.
                int availableHeight = rect.bottom - rect.top;
                if (availableHeight != lastVisibleHeight) {
                    int contentHeight = contentView.getRootView().getHeight();
                    // Check whether softKeyboard exists
                    int diff = contentHeight - availableHeight;
                    // More than a quarter of the root hidden counts as the keyboard being shown.
                    // With a root of 2000 and a visible height of 1200, diff is 800, which is more
                    // than 500, so the height becomes 1200. A visible height of 1900 gives a diff
                    // of 100, so the height goes back to 2000.
                    if (diff > (contentHeight / 4)) {
                        // softKeyboard present, shrink height of contentView
                        contentParams.height = contentHeight - diff;
                    } else {
                        // softKeyboard hidden, restore height of contentView
                        contentParams.height = contentHeight;
                    }
                    contentView.requestLayout();
                    // Remembering the height makes later layouts with no change, including the one
                    // caused by requestLayout, do nothing.
                    lastVisibleHeight = availableHeight;
                }
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
