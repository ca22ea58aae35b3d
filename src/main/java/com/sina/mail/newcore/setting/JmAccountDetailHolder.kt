/*
 * Shows only the account email for a JMAccountDetail item. Unlike the FM holder, it registers no
 * click listener.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemSettingsAccountDetailJmBinding

class JmAccountDetailHolder(val binding: ItemSettingsAccountDetailJmBinding) : SettingsItemHolder(binding.root) {

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.JMAccountDetail) {
            val setting = item.setting

            binding.titleText.text = setting.email
        }
    }
}
