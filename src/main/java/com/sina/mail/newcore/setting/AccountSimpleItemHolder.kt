/*
 * Binds one account row of the settings list: the email becomes the title, the badge icon appears
 * only when badgeRes is set, and the divider follows showDividerLine. The init block wires clicks
 * once through bindClickListener.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsAccountSimpleBinding

class AccountSimpleItemHolder(binding: ItemSettingsAccountSimpleBinding):SettingsItemHolder(binding.root) {

    val binding = binding
        get() = field!!

    init {
        bindClickListener()
    }

    override fun bind(item: SettingsItem) {
        if(item !is SettingsItem.AccountSimple) return
        binding.titleText.text = item.setting.email
         item.badgeRes.let {
             if(it !=null){
                 binding.icon.setImageResource(it)
                 binding.icon.visibility = View.VISIBLE
             }else{
                 binding.icon.visibility = View.GONE
             }
         }
        binding.divider.visibility = if(item.showDividerLine) View.VISIBLE else View.GONE
    }
}
