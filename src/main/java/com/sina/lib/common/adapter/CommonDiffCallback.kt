/*
 * Compares SelectableListItem values for DiffUtil by passing the new item to the old item's own
 * isItemTheSame and isContentTheSame checks.
 */
package com.sina.lib.common.adapter

import androidx.recyclerview.widget.DiffUtil
import app.common.worker.SelectableListItem

class CommonDiffCallback : DiffUtil.ItemCallback<SelectableListItem>() {
    override fun areItemsTheSame(oldItem: SelectableListItem, newItem: SelectableListItem): Boolean {
        return oldItem.isItemTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: SelectableListItem, newItem: SelectableListItem): Boolean {
        return oldItem.isContentTheSame(newItem)
    }
}
