/*
 * What a sticky-header adapter supplies: the item count, a header id per position, and creation
 * and binding of header view holders.
 */
package app.core.ui.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyAdapter<VH extends RecyclerView.ViewHolder> {
    int getItemCount();

    long getHeaderId(int position);

    VH createHeaderViewHolder(ViewGroup parent, int position);

    void bindHeaderViewHolder(VH holder, int position);
}
