package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingSwitchBinding

class SwitchItemHolder(binding:ItemSettingSwitchBinding) : SettingsItemHolder(binding.root){

    companion object{
        const val VIEW_TYPE = 0
    }

    val binding = binding
        get() = field!!

    init {
        // The listener is attached once per holder, not in bind, so recycling never stacks
        // listeners.
        binding.clickMask.setOnClickListener { (bindingAdapter as? SettingsAdapter)?.handleClick(this, bindingAdapterPosition) }
    }

    override fun bind(item: SettingsItem) {
        // Switch carries no title, subtitle, icon or state (see SettingsItem.Switch), so the row
        // shows its unchecked, empty form.
        if(item !is SettingsItem.Switch) return
        binding.subtitleText.text = null
        binding.icon.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.toggle.isChecked = false
    }

}
