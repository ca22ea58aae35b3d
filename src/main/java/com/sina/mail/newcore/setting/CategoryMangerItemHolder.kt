/*
 * Base holder for category manager rows. It gives subclasses their adapter as a
 * CategoryManagerAdapter and a bind hook, called by onBindViewHolder, which does nothing unless
 * overridden.
 */
package com.sina.mail.newcore.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CategoryMangerItemHolder(root: View) : RecyclerView.ViewHolder(root) {

    /** The adapter this holder is bound to. */
    val adapter: CategoryManagerAdapter
        get() = bindingAdapter as CategoryManagerAdapter

    val safeBindingAdapterPosition: Int
        get() = bindingAdapterPosition

    open fun bind(item: CategoryItem) {

    }

    companion object {
        internal const val DEFAULT_VIEW_TYPE: Int = 0
    }
}
