package com.sina.lib.common.widget

import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration

class BottomMenuBarDividerFilter(
    private val menuBar: BottomMenuBar,
) : FlexibleDividerDecoration.DividerFilter {
    override fun filter(position: Int, parent: RecyclerView): Boolean {
        // This returns false, dropping the divider, only at the main button's divider position.
        return position != menuBar.mainButtonDividerPosition
    }
}
