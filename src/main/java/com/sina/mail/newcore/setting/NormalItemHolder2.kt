/*
 * Binds a SettingsItem.Normal2 into its row by copying the title, subtitle and end text, then
 * showing or removing the end icon and the divider according to the item's flags.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsNormal2Binding

/** 设置其他界面普通的列表项 */
class NormalItemHolder2(val binding: ItemSettingsNormal2Binding) : SettingsItemHolder(binding.root) {

    init {
        this.bindClickListener()
    }

    override fun bind(item: SettingsItem) {
        // Items of any other subtype return early, so the row keeps whatever it showed before.
        if (item !is SettingsItem.Normal2) return

        binding.titleText.text = item.title
        binding.subtitleText.text = item.subtitle
        binding.valueText.text = item.textEnd
        binding.iconImage.visibility = if (item.showIconEnd) View.VISIBLE else View.GONE
        binding.dividerView.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
    }
}
