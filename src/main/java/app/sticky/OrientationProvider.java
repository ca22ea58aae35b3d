/*
 * Reads the orientation and the reverse-layout flag from a RecyclerView's LinearLayoutManager,
 * throwing IllegalStateException for any other layout manager or for none.
 */
package app.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OrientationProvider implements OrientationSource {
    public final int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grid layouts are accepted too.
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a "
                    + "LinearLayoutManager.");
        }
    }

    public final boolean isReversed(RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a "
                    + "LinearLayoutManager.");
        }
    }
}
