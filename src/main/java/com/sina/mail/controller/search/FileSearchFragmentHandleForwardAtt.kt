/*
 * Picks the account to forward the given attachments from, then passes its email to doForwardAtt.
 * Several accounts open a suspending bottom-sheet picker; a single account is used directly; no
 * accounts end the call.
 */
package com.sina.mail.controller.search

import com.sina.mail.core.MailAccount
import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.attachment.AttachmentModel

internal suspend fun FileSearchFragment.handleForwardAtt(attachments: List<AttachmentModel>) {
    val accounts = AccountViewModel.getAccounts(accountViewModel.value)
    val account: MailAccount
    when {
        accounts.size > 1 -> {
            val helper = dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java)

            val pickResult = helper.showAccountPickerSuspend(requireActivity(), accounts)
            // Any result other than a picked item returns without forwarding.
            account = if (pickResult is DialogResult.Item) pickResult.item else null ?: return
        }
        accounts.size == 1 -> {
            account = accounts[0]
        }
        else -> { // size == 0
            return
        }
    }

    doForwardAtt(attachments, account.email)
}
