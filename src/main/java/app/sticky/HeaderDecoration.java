package app.sticky;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads a header view's margins into a rectangle (left, top, right, bottom); a header without
 * margin layout params gets zero insets.
 */
public final class HeaderDecoration {
    public void setInsets(Rect insets, View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            insets.set(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        } else {
            insets.set(0, 0, 0, 0);
        }
    }
}
