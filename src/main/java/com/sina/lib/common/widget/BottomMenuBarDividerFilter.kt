package com.sina.lib.common.widget

import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration

class BottomMenuBarDividerFilter(
    private val menuBar: BottomMenuBar,
) : FlexibleDividerDecoration.VisibilityProvider {
    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
        // The divider is dropped only at the main button's divider position.
        return position == menuBar.mainButtonDividerPosition
    }
}
