package app.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies header ids and header view holders for sticky headers.
 */
public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);
    int getItemCount();
    /**
     * HeaderViewCache passes the item position here as viewType.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);
    void onBindHeaderViewHolder(final VH holder, int position);
}
