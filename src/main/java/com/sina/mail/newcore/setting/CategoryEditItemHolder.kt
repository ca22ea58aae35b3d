/*
 * Binds an editable folder row of the category manager to the folder's name. Its subtitle and
 * action texts get separate click listeners, made once when the holder is created.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.controller.attachment.ModeClickListener
import com.sina.mail.controller.compose.ComposeDialogClickListener
import com.sina.mail.databinding.ItemCategoryManagerEditBinding

class CategoryEditItemHolder(binding: ItemCategoryManagerEditBinding):CategoryMangerItemHolder(binding.root) {


    companion object{
        const val VIEW_TYPE = 0
    }

    val binding = binding
        get() = field!!

    init {
        // Each listener gets this holder and a code: 5 here, and 4 for the action text.
        binding.subtitleText.setOnClickListener(ComposeDialogClickListener(this, 5))
        binding.actionText.setOnClickListener(ModeClickListener(this, 4))
    }
    override fun bind(item: CategoryItem) {
        if(item !is CategoryItem.FolderEdit) return
        binding.titleText.text = item.folder.name
    }

}
