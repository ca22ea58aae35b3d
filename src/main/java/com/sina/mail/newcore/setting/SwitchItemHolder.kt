package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.command.DispatchClickListener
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
        binding.clickArea.setOnClickListener(DispatchClickListener(this, 7))
    }

    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.SwitchItem) return
        binding.titleView.text = item.title
        // A null subtitle clears the text and hides the group. Otherwise a reused row would keep a
        // stale subtitle.
        item.subTitle?.let {text ->
            binding.subtitleView.text = text
            binding.subtitleGroup.visibility = View.VISIBLE
        }?: kotlin.run {
            binding.subtitleView.text = null
            binding.subtitleGroup.visibility = View.GONE
        }
        item.iconRes?.let {id ->
            binding.iconView.visibility = View.VISIBLE
        }
        if(item.showDividerLine)
            binding.dividerLine.visibility = View.VISIBLE
        else
            binding.dividerLine.visibility = View.GONE

        // The switch state is set on every bind because views are reused across items.
        binding.switchView.isChecked = item.getChecked()

    }



}
