/*
 * Forwards a tap on a row's more icon to the provider's actionListener, looked up at click time,
 * passing the row's item.
 */
package com.sina.mail.controller.transfer.download.provide

import android.view.View
import downloadnode.DownloadCompleteNode
import com.sina.mail.controller.transfer.TransferItem

/**下载完成内容项的点击回调 */
class DownloadItemClickListener(private val provider: DownloadCompleteProvide, val item: TransferItem): View.OnClickListener {
    override fun onClick(v: View) {
        provider.actionListener?.invoke(item as DownloadCompleteNode)
    }
}
