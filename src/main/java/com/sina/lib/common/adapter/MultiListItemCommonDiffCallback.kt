/*
 * DiffUtil item callback for SelectableListItem rows; both identity and content checks go to the
 * old item's isItemTheSame and isContentTheSame.
 */
package com.sina.lib.common.adapter

import androidx.recyclerview.widget.DiffUtil

class MultiListItemCommonDiffCallback : DiffUtil.ItemCallback<SelectableListItem>() {
	override fun areItemsTheSame(oldItem: SelectableListItem, newItem: SelectableListItem): Boolean {
		return oldItem.isItemTheSame(newItem)
	}

	override fun areContentsTheSame(oldItem: SelectableListItem, newItem: SelectableListItem): Boolean {
		return oldItem.isContentTheSame(newItem)
	}
}
