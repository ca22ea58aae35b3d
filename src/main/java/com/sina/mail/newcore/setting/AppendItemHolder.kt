/*
 * Binds a settings row that shows only the title of a ButtonAppend item, with clicks wired once at
 * creation through bindClickListener.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemSettingsAppendBinding

class AppendItemHolder(binding: ItemSettingsAppendBinding):SettingsItemHolder(binding.root) {
    val binding = binding
        get() = field!!
    init {
        bindClickListener()
    }
    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.ButtonAppend) return
        binding.textView.text = item.title
    }
}
