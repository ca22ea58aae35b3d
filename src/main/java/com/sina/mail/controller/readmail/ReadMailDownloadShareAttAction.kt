/*
 * Starts a download of an attachment through AttachmentViewModel only when no task for its pkey
 * exists or the task is not in CompletedState. It queries ImapDownloader for non-Sina accounts and
 * Downloader for Sina accounts.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.ViewModelProvider
import app.download.DownloadState
import com.sina.mail.controller.attachment.AttachmentViewModel
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.downloader.Downloader
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage

private fun downloadShareAttAction(message: GDMessage, attachment: GDBodyPart, activity: ReadMailActivity) {
    if (!message.folder.account.isSinaEmailAccount) {
        //imap账户
        val task = ImapDownloader.query(attachment.pkey.toString())
        if (task == null || task.state !is DownloadState.CompletedState) {
            ViewModelProvider(activity)[AttachmentViewModel::class.java].downloadImapFile(attachment)
        }
    } else {
        val task = Downloader.query(attachment.pkey.toString())
        if (task == null || task.state !is DownloadState.CompletedState) {
            // Only the Sina path passes an extra true argument.
            ViewModelProvider(activity)[AttachmentViewModel::class.java].downloadSinaFile(attachment, true)
        }
    }
}
