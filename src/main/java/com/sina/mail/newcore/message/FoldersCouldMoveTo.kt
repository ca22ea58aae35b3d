/*
 * Builds a FolderModel for each folder returned by message.folders(), carrying id, name, unread
 * count and account email.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.account.FolderModel
import extensions.unreadCount

suspend fun MessageViewModel.foldersCouldMoveTo(message: MailMessage): List<FolderModel> {
    val folders = message.folders()
    val result = folders.map { folder ->
        val email = message.accountEmail()
        val name = folder.name()
        val unread = folder.unreadCount()
        val m = FolderModel(folder.getId(), name, unread, email)
        // The source folder object is kept on the model alongside the copied fields.
        m.folder = folder
        m
    }
    return result
}
