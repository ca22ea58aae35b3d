/*
 * Dialog button handler that clears local data for the open message and does nothing when the
 * activity has no message. It deletes the message's cache folder and starts mailLoader on the
 * message pkey. It then resets each attachment part's download record and deletes the download
 * tasks for those part keys. Finally it resets each part's state in the attachment list adapter.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.downloader.Downloader
import app.readmail.listener.KeyPkey
import java.io.File

private class MoreDialogDeleteAction(private val activity: ReadMailActivity) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        activity.message?.let { message ->
            //删除sd卡缓存的文件夹
            val cacheDirPath = message.cacheDirPath
            File(cacheDirPath).deleteRecursively()

            activity.mailLoader.start(KeyPkey(message.pkey))

            //删除下载的附件文件
            val attachmentFileIds = arrayListOf<String>()
            activity.attachmentParts?.let { parts ->
                parts.forEach { part ->
                    attachmentFileIds.add(part.pkey.toString())
                    //数据库缓存属性置空
                    part.resetDownload()
                }
            }
            attachmentFileIds.let {
                if (it.isNotEmpty()) {
                    // Sina accounts use Downloader and other accounts use ImapDownloader, so both
                    // are keyed by the part pkey string.
                    if (message.folder.account.isSinaEmailAccount) {
                        Downloader.delete(it)
                    } else {
                        ImapDownloader.delete(it)
                    }
                }
            }
            activity.attachmentParts?.forEach { part -> activity.attListAdapter?.resetDownloadState(part.pkey) }
        }
    }
}
