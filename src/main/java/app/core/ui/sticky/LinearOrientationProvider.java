/*
 * Reads orientation and reverse layout from the RecyclerView's LinearLayoutManager on each call
 * and keeps no state. Both methods throw IllegalStateException for any other layout manager. They
 * also throw when none is set, since instanceof is false for null, so sticky headers need a
 * LinearLayoutManager or a subclass.
 */
package app.core.ui.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearOrientationProvider implements OrientationProvider {

    public int getOrientation2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }

        throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }

    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getReverseLayout();
        }

        throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
}
