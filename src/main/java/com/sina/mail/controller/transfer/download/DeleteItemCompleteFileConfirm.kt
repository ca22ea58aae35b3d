/*
 * Dialog confirmation callback that deletes one completed download by passing a single-element
 * list to the view model.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import downloadnode.DownloadCompleteNode

internal class DeleteItemCompleteFileConfirm(private val item: DownloadCompleteNode, private val fragment: DownloadFragment) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        // The name is read with a safe call, so a node with no attachment logs null instead of
        // throwing.
        HttpLogger.getInstance().logDebug("DownloadList", "\u5220\u9664\u4e0b\u8f7d\u5b8c\u6210 item ${item.attachment?.name}")
        fragment.messageComposeViewModel.deleteDownloadCompleteTasks(listOf(item))
    }
}
