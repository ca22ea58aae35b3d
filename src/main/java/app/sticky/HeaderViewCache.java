/*
 * Builds, measures and lays out one header view per header id and caches it, so later positions
 * with the same id get the same View instance. A view is created and bound only on the first
 * request for its id, using the position of that request, and the RecyclerView's orientation
 * decides which axis gets the parent's exact size.
 */
package app.sticky;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.contact.ContactAdapter;

public final class HeaderViewCache implements HeaderCache {
    /**
     * Keyed by header id; entries are never removed here, so a cached header keeps its first
     * binding.
     */
    public final LongSparseArray<View> viewCache = new LongSparseArray<>();
    public final HeaderAdapter adapter;
    public final OrientationSource orientation;

    public HeaderViewCache(ContactAdapter adapter, OrientationProvider orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    public final View getHeaderView(int position, RecyclerView parent) {
        long headerId = adapter.getHeaderId(position);
        View header = viewCache.get(headerId);
        if (header == null) {
            // The position is passed as the viewType argument, and binding happens once, for the
            // first position that asks for this id.
            final RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent, position);
            adapter.onBindHeaderViewHolder(holder, position);

            header = holder.itemView;
            // Defaults to wrap_content both ways so the measure specs below have sizes to read.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT));
            }

            int widthSpec, heightSpec;
            // Vertical lists fix the width to the parent and leave height unbounded; horizontal
            // lists do the reverse.
            if (((OrientationProvider) orientation).getOrientation(parent) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Subtracts the parent's padding; e.g. an exact width of 1080 with 16 + 16 padding and
            // a wrap_content header gives AT_MOST 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header
                    .getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header
                    .getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laid out at 0,0 with its measured size.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            viewCache.put(headerId, header);
        }
        return header;
    }
}
