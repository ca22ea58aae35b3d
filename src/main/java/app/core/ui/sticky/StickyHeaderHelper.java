package app.core.ui.sticky;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decides which positions show a sticky header and which child a header view covers. orientation
 * must be a LinearOrientationProvider and headerProvider a StickyHeaderViewCache, or the casts
 * throw.
 */
public class StickyHeaderHelper {

    public final StickyAdapter adapter;
    public final HeaderListener headerProvider;
    public final Rect headerRect;
    public final Rect tempRect;
    public final OrientationProvider orientation;
    public final HeaderRectCache decorationHelper;

    public StickyHeaderHelper(StickyAdapter adapter,
                              HeaderListener headerProvider,
                              OrientationProvider orientation,
                              HeaderRectCache decorationHelper) {
        this.headerRect = new Rect();
        this.tempRect = new Rect();
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientation = orientation;
        this.decorationHelper = decorationHelper;
    }

    /**
     * Scans children from the visual start, which is the last index when the layout is reversed.
     * Returns the first child not covered by headerView, or null if every child is covered.
     */
    public final View findStickyHeader(RecyclerView recyclerView, View headerView) {
        boolean reverse = ((LinearOrientationProvider) orientation).isReverseLayout(recyclerView);
        int step = reverse ? -1 : 1;
        int left = 0;
        int x = reverse ? recyclerView.getChildCount() - 1 : 0;
        while (0 <= x && x <= recyclerView.getChildCount() - 1) {
            View child = recyclerView.getChildAt(x);
            int orientation = ((LinearOrientationProvider) this.orientation).getOrientation2(recyclerView);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            decorationHelper.initMargins(headerRect, headerView);
            // Whether the child is obscured by the header
            boolean offset = false;
            // A child counts as covered only if it has an adapter position and uses this header
            // view. Its leading edge, margin included, must also lie at or before the header's far
            // edge plus both sides of headerRect.
            int adapterPosition = recyclerView.getChildAdapterPosition(child);
            if (adapterPosition != RecyclerView.NO_POSITION &&
                    ((StickyHeaderViewCache) headerProvider).getHeaderView(recyclerView, adapterPosition) == headerView) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    left = child.getTop() - layoutParams.topMargin;
                    offset = left <= headerView.getBottom() + headerRect.bottom + headerRect.top;
                } else {
                    left = child.getLeft() - layoutParams.leftMargin;
                    offset = left <= headerView.getRight() + headerRect.right + headerRect.left;
                }
            }

            if (!offset) {
                return child;
            }

            x += step;
        }

        return null;
    }

    /**
     * Check if there is a sticky header for given position.
     *
     * @param itemPosition Position of item in data set
     * @param topPosition {@code true} if given position is on top of list, {@code false} otherwise
     * @return {@code true} if list item on given position is sticky
     */
    public boolean isStickyPosition(int itemPosition, boolean topPosition) {
        // Out-of-range positions are never sticky, and neither is any position when the adapter is
        // empty.
        if (itemPosition < 0 || itemPosition >= adapter.getItemCount()) {
            return false;
        }

        long headerId = adapter.getHeaderId(itemPosition);

        // There is no header for this item
        if (headerId < 0) {
            return false;
        }

        // Without a neighbour the header id stays -1
        long nextItemHeaderId = -1;
        // With topPosition the next item is compared, otherwise the previous one. For example,
        // header ids 0, 0, 1 with topPosition make position 1 sticky but not position 0.
        int nextItemPosition = topPosition ? itemPosition + 1 : itemPosition - 1;

        // Try to get header id of neighbour item (previous or next - depending on searched position),
        // only when there is a neighbour.
        if (nextItemPosition >= 0 && nextItemPosition < adapter.getItemCount()) {
            nextItemHeaderId = adapter.getHeaderId(nextItemPosition);
        }

        // Show when the item is last or first one, or when current header has different ID than neighbour
        return itemPosition == (topPosition ? adapter.getItemCount() - 1 : 0) || headerId != nextItemHeaderId;
    }

}
