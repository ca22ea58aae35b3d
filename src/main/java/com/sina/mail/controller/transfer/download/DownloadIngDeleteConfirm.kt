/*
 * Dialog confirmation callback that deletes an in-progress download through DownloadManager, not
 * through the view model used for completed items.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.core.transfer.download.DownloadManager
import downloadnode.DownloadIngContentNode

/**
 * 下载列表 正在下载item    删除 点击事件确认回调
 */
internal class DownloadIngDeleteConfirm(private val item: DownloadIngContentNode, private val fragment: DownloadFragment) : (BaseAlertDialog) -> Unit{
    override fun invoke(dialog: BaseAlertDialog) {
        HttpLogger.getInstance().logDebug("DownloadList", "\u5220\u9664\u4e0b\u8f7d\u4e2d item name ${item.attachment?.name}")
        // The task is identified by its info id, not by the node or the attachment.
        DownloadManager.delete(item.task.info.id)
    }
}
