/*
 * Supplies header views for list positions, caching one View per header id. On a miss it creates
 * and binds a holder through the adapter, measures the view against the RecyclerView, lays it out
 * at the origin and stores it. Positions that share a header id get the same View, bound for the
 * first position that asked.
 */
package app.core.ui.sticky;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderViewCache implements HeaderListener {
    public final StickyAdapter adapter;
    public final OrientationProvider orientation;
    public final LongSparseArray<View> viewCache;

    public StickyHeaderViewCache(StickyAdapter adapter,
                                 OrientationProvider orientation) {
        this.viewCache = new LongSparseArray<View>();
        this.adapter = adapter;
        this.orientation = orientation;
    }

    public View getHeaderView(RecyclerView recyclerView, int position) {
        long headerId = adapter.getHeaderId(position);
        View headerView = viewCache.get(headerId);
        if (headerView == null) {
            RecyclerView.ViewHolder holder = adapter.createHeaderViewHolder(recyclerView, position);
            //noinspection unchecked
            adapter.bindHeaderViewHolder(holder, position);
            headerView = holder.itemView;
            // A header without layout params gets WRAP_CONTENT both ways, because
            // getChildMeasureSpec below reads its width and height from them.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec;
            int heightSpec;

            // The provider is cast, so it must be a LinearOrientationProvider. A vertical list
            // gives the header its exact width and any height; a horizontal list swaps the two.
            if (((LinearOrientationProvider) orientation).getOrientation2(recyclerView) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the padding: width 1080 with 16 per side leaves 1048,
            // exact for MATCH_PARENT and an upper bound for WRAP_CONTENT.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerView.getLayoutParams().height);

            headerView.measure(childWidth, childHeight);

            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            viewCache.put(headerId, headerView);
        }
        return headerView;
    }
}
