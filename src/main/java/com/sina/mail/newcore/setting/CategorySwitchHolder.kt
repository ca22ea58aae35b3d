/*
 * Binds a Switch row's label, checked state and divider, and reports taps on the switch to the
 * adapter.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemCategoryManagerSwitchBinding

class CategorySwitchHolder(val binding: ItemCategoryManagerSwitchBinding) : CategoryMangerItemHolder(binding.root) {

    init {
        binding.switchSettings.setOnClickListener {
            // The item is looked up when the tap happens, so the listener set once in init acts on
            // the row shown at that moment. Non-Switch items never reach setChecked.
            val item = adapter.currentList.getOrNull(this.safeBindingAdapterPosition)
            if (item is CategoryItem.Switch) {
                adapter.setChecked(item)
            }
        }
    }

    override fun bind(item: CategoryItem) {
        if (item is CategoryItem.Switch) {
            binding.labelOne.text = item.label
            binding.switchSettings.isChecked = item.checked
            binding.dividerLine.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
        }
    }
}
