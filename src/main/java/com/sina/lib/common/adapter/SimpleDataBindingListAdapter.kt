/*
 * Builds a data-binding list adapter from constructor lambdas. The view type, the layout for each
 * type, the binding factory and the bind step are each passed in and returned unchanged by the
 * matching getter. When no diff callback is given, items are compared with equals.
 */
package com.sina.lib.common.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

/**
 * 通用的简易Adapter
 */
class SimpleDataBindingListAdapter<T, DB : ViewDataBinding>(
    private val onGetViewType: (position: Int, item: T) -> Int = { _, _ -> 0 },
    private val typedLayoutId: (viewType: Int) -> Int,
    private val onCreateBinding: (view: View, viewType: Int) -> DB,
    private val onBind: (binding: DB, item: T, viewType: Int, payloads: List<Any>) -> Unit = { _, _, _, _ -> },
    callback: DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
        // Using equals for identity as well means an item whose fields change counts as removed
        // and re-added rather than changed.
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }
    }
) : BaseDataBindingListAdapter<T, DB>(callback) {
    override fun getViewType(): ((position: Int, item: T) -> Int) {
        return onGetViewType
    }

    override fun getLayoutId(): ((viewType: Int) -> Int) {
        return typedLayoutId
    }

    override fun createBinding(): ((view: View, viewType: Int) -> DB) {
        return onCreateBinding
    }

    override fun getOnBind(): ((binding: DB, item: T, position: Int, payloads: MutableList<Any>?) -> Unit) {
        // A null payload list is replaced with an empty one, so onBind never receives null.
        return { binding, item, position, payloads -> onBind(binding, item, position, payloads ?: emptyList()) }
    }

}
