/*
 * Helpers for sticky headers over a RecyclerView with a LinearLayoutManager. findChildUnderHeader
 * returns the first visible child in layout order that the given header does not cover, and
 * hasNewHeader tells whether an adapter position starts a new header group. Header identity comes
 * from the adapter's header ids through HeaderViewCache, and the orientation and cache fields are
 * cast to their concrete classes when used.
 */
package app.sticky;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.contact.ContactAdapter;

public final class StickyHeaderDecoration {
    public final HeaderAdapter adapter;
    public final HeaderCache headerCache;
    public final OrientationSource orientation;
    public final HeaderDecoration decoration;

    public final Rect headerRect = new Rect();
    public final Rect tempRect = new Rect();

    public StickyHeaderDecoration(
            ContactAdapter adapter,
            HeaderViewCache headerCache,
            OrientationProvider orientation,
            HeaderDecoration decoration) {

        this.adapter = adapter;
        this.headerCache = headerCache;
        this.orientation = orientation;
        this.decoration = decoration;
    }

    /**
     * Returns the first child with no adapter position, a different cached header view, or a near
     * edge beyond the header's far edge plus insets; returns null if the header covers every
     * child.
     */
    public final View findChildUnderHeader(RecyclerView parent, View header) {
        final OrientationProvider provider = (OrientationProvider) orientation;
        final int op = provider.getOrientation(parent);
        final boolean reverse = provider.isReversed(parent);

        // Starts at the last child when the layout is reversed, so the walk always begins at the
        // visual start of the list.
        int from = (reverse ? parent.getChildCount() - 1 : 0);
        int increment = (reverse ? -1 : 1);
        for (int i = from; (i >= 0 && i <= parent.getChildCount() - 1); i += increment) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Refills headerRect for each child; the inset values read below come from it.
            decoration.setInsets(headerRect, header);

            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;

            // A child without a position or belonging to another header is not covered by this header
            int childPosition = parent.getChildAdapterPosition(child);
            // e.g. a child being removed has no adapter position and ends the search.
            if (childPosition == RecyclerView.NO_POSITION) return child;

            View headerView = ((HeaderViewCache) headerCache).getHeaderView(childPosition, parent);
            // Identity comparison works because the cache returns one View per header id, so
            // another instance means another header id.
            if (headerView != header) return child;

            boolean isUnderHeader;
            if (op == RecyclerView.VERTICAL) {
                // e.g. header bottom 120 with insets top 0 and bottom 8: a child whose top minus
                // top margin is 128 or less counts as covered.
                isUnderHeader = (top <= (header.getBottom() + headerRect.bottom + headerRect.top));
            } else {
                isUnderHeader = (left <= (header.getRight() + headerRect.right + headerRect.left));
            }

            if (!isUnderHeader) {
                return child;
            }
        }
        // Every child lies under this header.
        return null;
    }

//
//  Utils
//

    public final boolean hasNewHeader(int position, final boolean reverseLayout) {
        // Positions outside the adapter never start a header.
        if (indexOutOfBounds(position)) {
            return false;
        }

        long currentId = getHeaderId(position);
        // A negative id means the position has no header.
        if (currentId < 0) return false;
        // The neighbour is the previous item in layout order, position + 1 when reversed and
        // position - 1 otherwise; a neighbour outside the adapter counts as id -1.
        long previousId = !indexOutOfBounds(position + (reverseLayout ? 1 : -1)) ?
                getHeaderId(position + (reverseLayout ? 1 : -1)) : -1;
        int firstPosition = reverseLayout ? adapter.getItemCount() - 1 : 0;
        // e.g. ids 5, 5, 7 not reversed give true, false, true for positions 0, 1, 2; reversed,
        // position 2 counts as first and 0 is the one that returns false.
        return position == firstPosition || currentId != previousId;
    }

    /**
     * Checked against the adapter's current item count at each call.
     */
    private boolean indexOutOfBounds(int adapterPosition) {
        return (adapterPosition < 0 || adapterPosition >= adapter.getItemCount());
    }

    private long getHeaderId(int position) {
        return adapter.getHeaderId(position);
    }
}
