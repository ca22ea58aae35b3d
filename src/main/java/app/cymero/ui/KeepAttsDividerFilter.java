/*
 * Divider visibility rule shared through one instance: it hides the divider for the item at
 * position 0 and shows it for every other position.
 */
package app.cymero.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration;

public final class KeepAttsDividerFilter implements FlexibleDividerDecoration.VisibilityProvider {
    public static final KeepAttsDividerFilter INSTANCE = new KeepAttsDividerFilter();

    @Override
    public final boolean shouldHideDivider(int position, RecyclerView recyclerView) {
        return position == 0;
    }
}
