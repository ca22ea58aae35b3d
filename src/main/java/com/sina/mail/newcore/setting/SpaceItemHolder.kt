/*
 * Binds a blank settings row whose minimum height comes from the Space item's height.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.LayoutSpaceBinding

class SpaceItemHolder(val binding:LayoutSpaceBinding):SettingsItemHolder(binding.root) {
    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.Space) return
        binding.spaceView.minimumHeight = item.height
    }
}
