/*
 * Puts a Label item's title into a header row. Other item types are left as they were.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemSettingsLabelBinding

class LabelHolder(val binding: ItemSettingsLabelBinding) : SettingsItemHolder(binding.root) {

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.Label) {
            binding.titleText.text = item.title
        }
    }
}
