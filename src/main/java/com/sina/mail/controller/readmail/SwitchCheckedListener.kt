/*
 * Picks the target activity by mode with an unchecked cast, so an activity that does not match the
 * mode throws on the first switch change. In the reminder mode a change takes effect in order:
 * first the options group visibility, then the stored push preference for the account, then an
 * upload of the account's notice settings.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.CompoundButton
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.setting.NewEmailReminderActivity

/**
 * Mode 0 toggles the header details of [OnlyReadMailActivity];
 * any other mode toggles the new-mail reminder in [NewEmailReminderActivity].
 */
class SwitchCheckedListener(val activity: SMBaseActivity, val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                activity as OnlyReadMailActivity
                if (isChecked) {
                    activity.binding.headBinding.headerToggleCheckBox.setText(R.string.hide_detail)
                    activity.binding.headBinding.arrowTipsImage.rotation = 90f
                    activity.binding.headBinding.foldHeaderGroup.visibility = View.GONE
                    activity.binding.headBinding.expandedHeaderBaseGroup.visibility = View.VISIBLE

                    // Without a draft, only the base group is shown, and the To, CC and BCC rows
                    // keep their earlier visibility.
                    activity.draft?.let { draft ->
                        activity.setGroupVisibility(activity.binding.headBinding.expandedHeaderToGroup, draft.meta.recipient.to)
                        activity.setGroupVisibility(activity.binding.headBinding.expandedHeaderCcGroup, draft.meta.recipient.cc)
                        activity.setGroupVisibility(activity.binding.headBinding.expandedHeaderBccGroup, draft.meta.recipient.bcc)
                    }

                } else {
                    // Mirrors the expanded branch: the label goes back to show_detail, the arrow
                    // turns to -90 degrees, the folded group is shown and the expanded base group
                    // is hidden.
                    activity.binding.headBinding.headerToggleCheckBox.setText(R.string.show_detail)
                    activity.binding.headBinding.arrowTipsImage.rotation = -90f
                    activity.binding.headBinding.foldHeaderGroup.visibility = View.VISIBLE
                    activity.binding.headBinding.expandedHeaderBaseGroup.visibility = View.GONE
                    activity.binding.headBinding.expandedHeaderCcGroup.visibility = View.GONE
                    activity.binding.headBinding.expandedHeaderBccGroup.visibility = View.GONE
                }
            } else -> {
                activity as NewEmailReminderActivity
                // If no account is loaded, or AccountProxy has no data for it, the change is
                // ignored: no visibility change, no stored preference and no upload.
                val account = activity.accountLiveData.value ?: return
                val accountData = AccountProxy.findAccount(account, false) ?: return

                if (isChecked) {
                    activity.binding.optionsGroup.visibility = View.VISIBLE
                } else {
                    activity.binding.optionsGroup.visibility = View.GONE
                }
                // Stores the new state under alertEnabledKey for this account, and the debug log
                // records the account and that state.
                PushSettingsManager.putPreference(account, "alertEnabledKey", isChecked)
                HttpLogger.getInstance().logDebug("PUSH", "onSwitchItemCheckedChanged $account 新邮件提醒切换为 $isChecked" )

                // Runs only after the preference is stored, using the account data found above.
                AccountProxy.getInstance().uploadNoticeSettings(accountData)
            }
        }
    }
}
