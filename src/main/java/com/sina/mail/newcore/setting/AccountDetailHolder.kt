/*
 * Fills an account-detail row for an FMAccountDetail item with the email, an optional badge, the
 * member end-time text and a storage bar with used/total text. Any other item type leaves the row
 * untouched.
 */
package com.sina.mail.newcore.setting

import android.view.View
import com.sina.mail.databinding.ItemSettingsAccountDetailFmBinding
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R

class AccountDetailHolder(val binding: ItemSettingsAccountDetailFmBinding) : SettingsItemHolder(binding.root) {

    init {
        // Runs once per holder in init, not on every bind.
        this.bindClickListener()
    }

    override fun bind(item: SettingsItem) {
        if (item is SettingsItem.FMAccountDetail) {
            val setting: FMAccountSetting = item.setting
            val context = itemView.context

            binding.primaryText.text = setting.email

            // A null badgeRes hides the avatar. Both branches set visibility, so a reused row
            // never keeps an earlier badge.
            item.badgeRes?.let {
                binding.avatar.setImageResource(it)
                binding.avatar.visibility = View.VISIBLE
            } ?: run {
                binding.avatar.visibility = View.GONE
            }

            // Only the bar percentage is worked out here. Multiplying by 100.0 makes the division
            // floating point, so 250 used of 1000 total gives 25.0, which toInt truncates to 25.
            binding.secondaryText.text = item.paidUpMemberEndTimeText

            //用户空间使用情况
            binding.loading.progress =
                (setting.userSpaceUsed * 100.0 / setting.userSpaceTotal).toInt()
            binding.tertiaryText.text =
                context.getString(R.string.text_two_slashed, item.userSpaceUsedText, item.userSpaceTotalText)

        }
    }
}
