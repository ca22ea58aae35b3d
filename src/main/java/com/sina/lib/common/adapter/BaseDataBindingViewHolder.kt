/*
 * Holds a row's data binding together with the bind lambda, which the adapter calls with that
 * binding on each bind.
 */
package com.sina.lib.common.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseDataBindingViewHolder<T, DB : ViewDataBinding>(
	itemView: View,
	val binding: DB,
	val onBind: (binding: DB, item: T, position: Int, payloads: MutableList<Any>?) -> Unit,
) : RecyclerView.ViewHolder(itemView)
