/*
 * Shows the AI quota dialog for the sender-field account only when that account is an FMAccount.
 * For any other account, or none, it returns without showing anything.
 */
package com.sina.mail.controller.compose

import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.account.AccountViewModel

internal suspend fun MessageComposeActivity.showAiQuotaDialog() {
    // String from tvFrom
    val fromText = tvFrom.text.toString()

    val account = AccountViewModel.getAccount(fromText, false)

    // as? FMAccount
    val fmAccount = account as? FMAccount ?: return

    aiDialogHelper.showAiQuotaDialog(this, fmAccount)
}
