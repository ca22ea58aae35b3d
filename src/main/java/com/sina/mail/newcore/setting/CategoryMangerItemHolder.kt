package com.sina.mail.newcore.setting

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class CategoryMangerItemHolder(root: ConstraintLayout) : RecyclerView.ViewHolder(root) {

    /**
     * Does nothing by default; holders override it to fill their views.
     */
    open fun bind(item: CategoryItem) {

    }

    companion object {
        internal const val DEFAULT_VIEW_TYPE: Int = 0
    }
}
