package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsNormal2Binding

/** 设置其他界面普通的列表项 */
class NormalItemHolder(val binding: ItemSettingsNormal2Binding) : SettingsItemHolder(binding.root) {

    /**
     * Click handling is attached once here; bind only updates the views.
     */
    init {
        this.setupClickListeners()
    }

    override fun bind(item: SettingsItem) {
        // Other item types return early and keep the earlier content.
        if (item !is SettingsItem.NormalDataItem) return

        binding.valueText.text = item.title
        binding.titleText.text = item.subtitle
        binding.subtitleText.text = item.textEnd
        binding.icon.visibility = if (item.showIconEnd) View.VISIBLE else View.GONE
        binding.divider.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
    }
}
