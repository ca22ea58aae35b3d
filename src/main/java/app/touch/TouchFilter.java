/*
 * Answers two hit tests for a view by walking up the parent chain to the root filter, whose anchor
 * and enabled flag decide the answer through SpringInterpolator.
 */
package app.touch;

import android.graphics.PointF;
import android.view.View;

import app.scroll.SpringInterpolator;

public final class TouchFilter {
    public TouchFilter parent;
    public boolean enabled = true;
    public PointF anchor;

    public final boolean hitsAnchor(View v) {
        return parent != null ? parent.hitsAnchor(v) : SpringInterpolator.canPullUp(v, anchor, enabled);
    }

    public final boolean hitsBounds(View v) {
        return parent != null ? parent.hitsBounds(v) : SpringInterpolator.canPullDown(v, anchor);
    }
}
