package com.sina.mail.newcore.account

import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount

/** Whether this address belongs to a free mail (FM) account of the app. */
fun isSinaMail(email: String): Boolean = MailCore.accountRepo.findAccount(email) is FMAccount

/** Group send with separate display: FM accounts of the own mail domains, or with the fplus service. */
fun isAddressSeparatelyAvailable(email: String): Boolean {
    val account = MailCore.accountRepo.findAccount(email) as? FMAccount ?: return false
    return account.isSinaAccount() || email.isFPlusUser()
}

/** Whether no account of the app holds the folder with this uuid any more. */
fun String.isFolderAccountEmpty(): Boolean = MailCore.folderRepo.loadFolders().none { it.id == this }
