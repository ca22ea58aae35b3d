package com.sina.mail.controller.search

import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * With several accounts the user picks one; dismissing the picker or having no accounts returns
 * without forwarding.
 */
internal suspend fun AllSearchFragment.handleForwardAtt(attachments: List<AttachmentModel>){
    val accounts = accountViewModel.getAccounts()
    val account = when {
        accounts.size > 1 -> {
            val res = injector.get(SMBottomSheetDialogHelper::class.java).selectAccount(this.requireActivity(), accounts)
            if (res !is DialogResult.AccountSelected) return
            res.account
        }

        accounts.size == 1 -> accounts[0]
        else -> return
    }

    doForwardAtt(attachments, account.email)
}
