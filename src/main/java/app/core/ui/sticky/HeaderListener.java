package app.core.ui.sticky;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the header view of a list position (StickyHeaderViewCache).
 */
public interface HeaderListener {

    View getHeaderView(RecyclerView recyclerView, int position);
}
