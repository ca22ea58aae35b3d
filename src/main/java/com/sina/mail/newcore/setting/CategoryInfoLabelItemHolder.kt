/*
 * Binds a two-text info row of the category manager, with label as the title and labelTwo as the
 * value. Taps on the whole itemView go to an ActionClickListener made with this holder and 4.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemCategoryManagerInfoLabelBinding
import app.listeners.ActionClickListener

class CategoryInfoLabelItemHolder(binding:ItemCategoryManagerInfoLabelBinding):CategoryMangerItemHolder(binding.root) {
    val binding = binding
    init {
        itemView.setOnClickListener(ActionClickListener(this, 4))
    }
    override fun bind(item: CategoryItem) {
        if(item !is CategoryItem.InfoLabel) return
        binding.titleText.text = item.label
        binding.valueText.text = item.labelTwo
    }
}
