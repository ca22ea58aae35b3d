/*
 * Click handler for a completed download row: it opens the row's attachment through the fragment,
 * or shows a toast when the row has none.
 */
package com.sina.mail.controller.transfer.download

import downloadnode.DownloadCompleteNode

/**
 * 下载完成项点击监听
 */
class CompleteItemClickListener(
    private val fragment: DownloadFragment
) : (DownloadCompleteNode) -> Unit {
    override fun invoke(item: DownloadCompleteNode) {
        item.attachment?.let(fragment::openAttachment)
            ?: fragment.showToast("未找到相关附件")
    }
}
