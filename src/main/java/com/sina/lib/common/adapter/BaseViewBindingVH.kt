/*
 * Holds a view binding and uses its root view as the row's item view.
 */
package com.sina.lib.common.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewBindingVH<B : ViewBinding>(
	val binding: B,
) : RecyclerView.ViewHolder(binding.root)
