/*
 * Binds the category manager's add row to its label. A tap anywhere on the row reaches an
 * ActionClickListener made from this holder and 4.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemCategoryManagerAddBinding
import app.listeners.ActionClickListener

class AddHolder(binding:ItemCategoryManagerAddBinding):CategoryMangerItemHolder(binding.root) {
    val binding = binding
    init {
        binding.root.setOnClickListener(ActionClickListener(this, 4))
    }
    override fun bind(item: CategoryItem) {
        if(item !is CategoryItem.Add) return
        binding.text.text = item.label
    }
}
