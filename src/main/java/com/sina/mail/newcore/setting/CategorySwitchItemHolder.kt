package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.view.View
import ch.qos.logback.core.rolling.helper.e_2
import com.lormeno.priory.splash.c_2
import com.sina.mail.databinding.ItemCategoryManagerSwitchBinding

class CategorySwitchItemHolder(binding: ItemCategoryManagerSwitchBinding):CategoryMangerItemHolder(binding.root) {

    companion object{
        const val VIEW_TYPE = 0
    }

    val binding = binding
        get() = field!!

    init {
        // The switch listener is set once per holder, not on each bind.
        binding.switchSettings.setOnClickListener(c_2(this, 4))
    }

    /**
     * The lint check is suppressed because labelTwo is built by concatenation, not from a string
     * resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(item: CategoryItem) {
        if(item !is CategoryItem.FolderSwitch) return
        binding.labelOne.text = item.folder.name
        binding.labelTwo.text = "（"+item.folder.folderType +"封/"+ e_2.h(item.folder.lastUpdateTime)+")"
        // The checked state comes from folder.selectable on every bind, so reused rows don't carry
        // over the previous state.
        binding.switchSettings.isChecked = item.folder.selectable
        binding.dividerLine.visibility = if(item.showDividerLine) View.VISIBLE else View.GONE
    }

}
