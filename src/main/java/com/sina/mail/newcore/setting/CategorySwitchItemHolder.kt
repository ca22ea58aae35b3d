/*
 * Binds a folder row that has an on/off switch in the category manager. User taps on the switch
 * are reported to the adapter's onItemSwitch callback.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.view.View
import app.util.common.CommonUtils
import com.sina.mail.databinding.ItemCategoryManagerSwitchBinding

class CategorySwitchItemHolder(binding: ItemCategoryManagerSwitchBinding):CategoryMangerItemHolder(binding.root) {

    companion object{
        const val VIEW_TYPE = 0
    }

    val binding = binding
        get() = field!!

    init {
        binding.switchSettings.setOnClickListener {
            // getOrNull skips the tap when the position falls outside items, and a null
            // onItemSwitch makes the tap a no-op. The state sent is isChecked as read at click
            // time.
            adapter.items.getOrNull(safeBindingAdapterPosition)?.let { item ->
                adapter.onItemSwitch?.invoke(item, binding.switchSettings.isChecked)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: CategoryItem) {
        if(item !is CategoryItem.FolderSwitch) return
        binding.labelOne.text = item.folder.name
        binding.labelTwo.text = "（"+item.folder.folderType +"封/"+ CommonUtils.getSimpleSize(item.folder.lastUpdateTime.toDouble())+")"
        // Setting isChecked here goes through no click listener, so rebinding never calls
        // onItemSwitch.
        binding.switchSettings.isChecked = item.folder.selectable
        binding.dividerLine.visibility = if(item.showDividerLine) View.VISIBLE else View.GONE
    }

}
