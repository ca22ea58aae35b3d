/*
 * Base list adapter for data-binding rows: an AsyncDiffer finds list changes, onCreateViewHolder
 * builds each holder from the subclass's createBinding, and onBindViewHolder gives each item to
 * bindItem. Subclasses supply only those two methods, and every view type gets the same holder
 * type.
 */
package com.sina.lib.common.widget.recyclerview

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * databinding的RecyclerViewAdapter
 */
abstract class DataBoundListAdapter<T, V : ViewDataBinding> protected constructor() :
    ListAdapter<T, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder<T>(object : DiffUtil.ItemCallback<T>() {
            /**
             * Because equals decides identity as well as content, an edited item counts as removed
             * and reinserted rather than changed.
             */
            override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
        }).build()
    ) {

    fun createViewHolder(parent: ViewGroup): DataBoundViewHolder<V> {
        val binding = createBinding(parent)
        return DataBoundViewHolder(binding)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns a DataBoundViewHolder.
        val dataBoundVH = holder as DataBoundViewHolder<V>
        bindItem(dataBoundVH.binding, getItem(position))
        // Applies the binding now rather than on the next frame, so the row shows the new item's
        // values when it is measured.
        dataBoundVH.binding.executePendingBindings()
    }

    abstract fun createBinding(parent: ViewGroup): V

    abstract fun bindItem(binding: V, item: T)

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(group)
}
