/*
 * Reacts to picking a sender account on the compose screen by rewriting the From fields, the
 * signature and every account-dependent send option. FMAccount instances get scheduled send, read
 * tracing, a refreshed trace quota and encryption eligibility; other accounts have these features
 * hidden and reset. The signature change and quota refresh run as lifecycle-scoped coroutines that
 * are not awaited, while the button and badge updates happen synchronously in this call.
 */
package com.sina.mail.controller.compose

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailAccount
import com.sina.mail.core.utils.orElseGet
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.setting.SettingsViewModel
import kotlinx.coroutines.launch

class FromClickAccountSelectedCallback(
    private val activity: MessageComposeActivity
) : Function1<MailAccount, Unit> {

    override fun invoke(account: MailAccount) {
        // Picking the account already shown is a no-op, so the current signature and send options
        // stay as they are.
        if (activity.tvFrom.text == account.email) {
            return
        }

        activity.tvFrom.text = account.email
        // Falls back to the local part of the address when no nickname is set
        activity.tvFromNickName.text =
            SettingsViewModel.findAccount(account)?.displayName
                .orElseGet(FromClickFallbackNickname(account))
        activity.lifecycleScope.launch {
            activity.modifySignatureCoroutine(account)
        }

        // The view model is told about the switch before per-account options are recomputed below.
        activity.onAccountChanged(account)
        val isSinaMail = account is FMAccount
        val email = account.email
        // The old account's trace count is cleared before the async refresh, so it is never shown
        // for the new account.
        activity.traceNum = -1
        if (isSinaMail) {
            activity.lifecycleScope.launch {
                activity.refreshTraceQuota(email)
            }
        }
        activity.updateSinaMailState(isSinaMail)

        // Notification, invalid send-time and encryption flags always restart off for the new
        // account.
        activity.isNotificationOn = false
        activity.isSendTimeInvalid = false
        activity.encryptEnabled = false
        if (isSinaMail) {
            activity.bottomAttPicker.setSendTimeBtnVisible(true)
            activity.bottomAttPicker.setReadTraceBtnVisible(true)
            // A zero scheduledSendTime means no scheduled send, so the normal send button is
            // shown; any other value keeps the timed-send button.
            if (activity.scheduledSendTime == 0L) {
                activity.btnTimeSend.setVisibility(View.GONE)
                activity.btnSend.setVisibility(View.VISIBLE)
                activity.bottomAttPicker.setSendTimeState(2)
                activity.bottomAttPicker.setReadTraceState(2)
            } else {
                activity.btnTimeSend.setVisibility(View.VISIBLE)
                activity.btnSend.setVisibility(View.GONE)
                activity.bottomAttPicker.setSendTimeState(1)
                activity.bottomAttPicker.setReadTraceState(3);
            }
        } else {
            // Other accounts cannot schedule, so a pending time is dropped here.
            activity.scheduledSendTime = 0
            activity.bottomAttPicker.setSendTimeState(2)
            activity.bottomAttPicker.setReadTraceState(2)
            activity.bottomAttPicker.setSendTimeBtnVisible(false)
            activity.bottomAttPicker.setReadTraceBtnVisible(false)
            activity.btnTimeSend.setVisibility(View.GONE)
            activity.btnSend.setVisibility(View.VISIBLE)
        }
        val canEncrypt = isSinaMail

        // Only normal attachments count; inline ones are excluded, so 2 normal and 1 inline
        // attachment give 2.
        val count =
            activity.attCardAdapter.all.count { it.draftAtt is LocalDraftNormalAttachment }
        activity.updateUnreadBadge(canEncrypt, count);
        activity.bottomAttPicker.setAttachmentOptions(
            activity.settingsViewModel.getAttachmentOptions(account.email)
        )
    }

}
