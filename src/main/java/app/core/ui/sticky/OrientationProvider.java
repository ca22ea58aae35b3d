package app.core.ui.sticky;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's orientation and reverse layout, as the sticky-header decoration reads them.
 */
public interface OrientationProvider {

    int getOrientation2(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
