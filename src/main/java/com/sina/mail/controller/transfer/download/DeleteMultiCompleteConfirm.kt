/*
 * Dialog confirmation callback for multi-select deletion of completed downloads; it hands the
 * whole selected list to the view model in one call.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import downloadnode.DownloadCompleteNode

internal class DeleteMultiCompleteConfirm(private val fragment: DownloadFragment, private val list: List<DownloadCompleteNode>, private val confirmCallback: (() -> Unit)?) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        HttpLogger.getInstance().logDebug("DownloadList", "\u591a\u9009 \u5220\u9664\u4e0b\u8f7d\u5df2\u5b8c\u6210\u6570\u636e")
        fragment.messageComposeViewModel.deleteDownloadCompleteTasks(list)
        // The optional callback runs once the delete call has returned, and a null callback is
        // skipped.
        confirmCallback?.invoke()
    }
}
