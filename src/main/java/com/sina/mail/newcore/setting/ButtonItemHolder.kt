/*
 * Binds a settings button row, taking its title and enabled state from a Button item.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.databinding.ItemSettingsButtonBinding

class ButtonItemHolder(binding:ItemSettingsButtonBinding):SettingsItemHolder(binding.root) {

    val binding = binding

    companion object{
        const val VIEW_TYPE = 0
    }
    init {
        // Sends taps to the owning SettingsAdapter with this holder and its position; under any
        // other adapter the tap does nothing.
        binding.button.setOnClickListener { (bindingAdapter as? SettingsAdapter)?.handleClick(this, bindingAdapterPosition) }
    }
    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.Button) return
        binding.button.text = item.title
        binding.button.isEnabled = item.enable
    }
}
