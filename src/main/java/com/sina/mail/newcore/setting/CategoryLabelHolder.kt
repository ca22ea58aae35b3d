/*
 * Shows a Label row's text and passes the tapped item to the adapter's optional onItemClick
 * callback.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemCategoryManagerLabelBinding

class CategoryLabelHolder(val binding: ItemCategoryManagerLabelBinding) : CategoryMangerItemHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            // getOrNull gives null for a position outside the current list, and ?.invoke skips an
            // unset callback. Either way the tap is ignored.
            adapter.currentList.getOrNull(safeBindingAdapterPosition)?.let { adapter.onItemClick?.invoke(it) }
        }
    }

    override fun bind(item: CategoryItem) {
        if (item is CategoryItem.Label) {
            binding.labelText.text = item.label
        }
    }
}
