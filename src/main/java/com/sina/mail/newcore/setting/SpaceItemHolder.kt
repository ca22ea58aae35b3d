package com.sina.mail.newcore.setting

import com.sina.mail.databinding.LayoutSpaceBinding

/**
 * Blank spacer row.
 */
class SpaceItemHolder(val binding:LayoutSpaceBinding):SettingsItemHolder(binding.root) {
    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.SpaceItem) return
        // minimumHeight is in pixels, so the row can still grow past it.
        binding.root.minimumHeight = item.height
    }
}
