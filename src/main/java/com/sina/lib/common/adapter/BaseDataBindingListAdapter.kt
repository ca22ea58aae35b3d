/*
 * Abstract list adapter whose rows use data binding and are defined entirely by four lambdas from
 * the subclass: one picks a view type from position and item, one maps that type to a layout, one
 * builds the binding from the inflated view, and one binds. Each created holder keeps its binding
 * and the bind lambda. Both bind overloads forward to that lambda with the item at that position
 * in getCurrentList().
 */
package com.sina.lib.common.adapter

import app.common.worker.ExecutorHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingListAdapter<T, DB : ViewDataBinding>(callback: DiffUtil.ItemCallback<T>) :
	ListAdapter<T, RecyclerView.ViewHolder>(callback, ExecutorHolder.executor) {

	final override fun getItemViewType(position: Int): Int =
		getViewType()(position, getCurrentList()[position])

	/**
	 * The bind lambda gets null payloads here, so it can tell a full bind apart from a partial
	 * one.
	 */
	@Suppress("UNCHECKED_CAST")
	final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as BaseDataBindingViewHolder<T, DB>)
			.onBind(holder.binding, getCurrentList()[position], position, null)
	}

	final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// The row is inflated with attachToRoot false because RecyclerView attaches the row view
		// itself.
		val itemView = LayoutInflater.from(parent.context)
			.inflate(getLayoutId()(viewType), parent, false)

		return BaseDataBindingViewHolder(itemView,
			createBinding()(itemView, viewType),
			getOnBind())
	}

	@Suppress("UNCHECKED_CAST")
	final override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: MutableList<Any>,
	) {
		(holder as BaseDataBindingViewHolder<T, DB>)
			.onBind(holder.binding, getCurrentList()[position], position, payloads)
	}

	abstract fun getViewType(): (position: Int, item: T) -> Int

	abstract fun getLayoutId(): (viewType: Int) -> Int

	abstract fun createBinding(): (itemView: View, viewType: Int) -> DB

	abstract fun getOnBind(): (binding: DB, item: T, position: Int, payloads: MutableList<Any>?) -> Unit
}
