package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsNormalBinding

class NormalItemHolder2(val binding: ItemSettingsNormalBinding) : SettingsItemHolder(binding.root) {

    init {
        setupView()
    }

    override fun bindItem(item: SettingsItem) {
        // Items of any other type are ignored and leave the views exactly as the previous bind
        // left them.
        if (item !is SettingsItem.Normal) return
        binding.titleText.setText(item.title)
        binding.subtitleText.setText(item.subtitle)

        // Every branch below assigns visibility, so the result depends only on this item and never
        // on an earlier bind.
        if (item.showIconEnd) {
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }
        if (item.iconLeftRes != null) {
            binding.switchIcon.setImageResource(item.iconLeftRes)
            binding.switchIcon.visibility = View.VISIBLE
        } else {
            binding.switchIcon.visibility = View.GONE
        }
        if (!item.showDividerLine) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }
}
