package com.sina.mail.newcore.message

import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.account.AccountImpl
import extensions.unreadCount

suspend fun MessageViewModel.foldersCouldMoveTo(message: MailMessage): List<AccountImpl> {
    val folders = message.folders()
    // One entry per folder, in the same order, each carrying the message's account email.
    val result = folders.map { folder ->
        val email = message.accountEmail()
        val name = folder.name()
        val unread = folder.unreadCount()
        val m = AccountImpl(name, unread, 0, email)
        m.folder = folder
        m
    }
    return result
}
