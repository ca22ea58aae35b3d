/*
 * Opens the AI assistant card for a message when the account still has AI quota, otherwise shows
 * the quota dialog instead.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMMessage

internal suspend fun ReadMailActivity.showAiAssistantTask(message: FMMessage, account: FMAccount) {
    val result = getComposeViewModel().getAiQuota(message.accountEmail).getOrNull()
    // A failed quota lookup is handled the same as zero quota and leads to the quota dialog.
    if (result != null && result.quota() > 0) {
        // Takes the first sender's address, or an empty string when the message lists no sender.
        val fromAccountEmail = message.entity.addressBundle.from.firstOrNull()?.email ?: ""
        val intent = Intent(this, ComposeAiCardDialog::class.java)
        intent.putExtra("accountEmail", message.accountEmail)
        intent.putExtra("fromAccountEmail", fromAccountEmail)
        intent.putExtra("aiType", 5)
        intent.putExtra("scene", 1)
        intent.putExtra("needAppendBtn", false)
        launchActivity(intent, null)
    } else {
        // No quota left: hand over to the AI dialog helper
        aiDialogHelper.showAiQuotaDialog(this, account)
    }
}
