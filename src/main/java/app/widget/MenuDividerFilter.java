/*
 * Tells a FlexibleDividerDecoration to hide exactly one divider in a BottomMenuBar's list: the one
 * at the menu bar's main-button divider position.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration;

public final class MenuDividerFilter implements FlexibleDividerDecoration.VisibilityProvider {

    public final BottomMenuBar bottomMenuBar;

    public MenuDividerFilter(BottomMenuBar bottomMenuBar) {
        this.bottomMenuBar = bottomMenuBar;
    }

    @Override
    public final boolean shouldHideDivider(int position, RecyclerView parent) {
        // The position is read on each call, so a later change on the menu bar takes effect at the
        // next query.
        return position == bottomMenuBar.getMainButtonDividerPosition();
    }
}
