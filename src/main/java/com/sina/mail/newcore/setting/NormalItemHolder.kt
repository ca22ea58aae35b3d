/*
 * Binds a Normal settings row with its title, value text, optional left icon, trailing arrow and
 * divider. Clicks are wired once in init.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsNormalBinding

class NormalItemHolder(val binding: ItemSettingsNormalBinding) : SettingsItemHolder(binding.root) {

    init {
        bindClickListener()
    }

    override fun bind(item: SettingsItem) {
        // Non-Normal items return early and leave the row's earlier content in place.
        if (item !is SettingsItem.Normal) return
        binding.titleText.setText(item.title)
        binding.valueText.setText(item.subtitle)

        // Every visibility below is set in both branches, so a recycled row never keeps the arrow,
        // icon or divider of its previous item.
        if (item.showIconEnd) {
            binding.arrowImage.visibility = View.VISIBLE
        } else {
            binding.arrowImage.visibility = View.GONE
        }
        if (item.iconLeftRes != null) {
            binding.iconImage.setImageResource(item.iconLeftRes)
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
        }
        if (!item.showDividerLine) {
            binding.dividerView.visibility = View.GONE
        } else {
            binding.dividerView.visibility = View.VISIBLE
        }
    }
}
