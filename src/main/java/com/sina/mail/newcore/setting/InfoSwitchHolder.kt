/*
 * Binds an InfoSwitch row's title, subtitle, optional icon, divider and toggle. Each toggle click
 * is reported to the owning SettingsAdapter.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingInfoSwitchBinding

class InfoSwitchHolder(val binding: ItemSettingInfoSwitchBinding) : SettingsItemHolder(binding.root) {

    init {
        // The toggle has already flipped when this runs, so isChecked is the new state. If the
        // owner is not a SettingsAdapter, the cast gives null and the click is dropped.
        binding.toggle.setOnClickListener {
            (bindingAdapter as? SettingsAdapter)?.handleToggle(bindingAdapterPosition, binding.toggle.isChecked)
        }
    }

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.InfoSwitch) {
            binding.titleText.text = item.title
            binding.subtitleText.text = item.subtitle

            item.iconLeftRes?.let {
                binding.icon.setImageResource(it)
                binding.icon.visibility = View.VISIBLE
            } ?: run {
                binding.icon.visibility = View.GONE
            }

            binding.divider.visibility = if (item.showDividerLine) View.VISIBLE else View.GONE
            binding.toggle.isChecked = item.checked
        }
    }
}
