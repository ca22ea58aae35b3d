/*
 * Forwards the given attachments through one account. With several accounts the user picks one
 * from a bottom-sheet picker, and any result other than a picked item cancels. With exactly one
 * account, that account is used. With none, nothing is sent.
 */
package com.sina.mail.controller.search

import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.attachment.AttachmentModel

internal suspend fun AllSearchFragment.handleForwardAtt(attachments: List<AttachmentModel>){
    val accounts = AccountViewModel.getAccounts(accountViewModel)
    val account = when {
        accounts.size > 1 -> {
            val res = dialogHelper.get(SMBottomSheetDialogHelper::class.java).showAccountPickerSuspend(this.requireActivity(), accounts)
            if (res !is DialogResult.Item) return
            res.item
        }

        accounts.size == 1 -> accounts[0]
        else -> return
    }

    forwardAttachments(attachments, account.email)
}
