/*
 * Dispatches a tapped bottom-sheet function item for one completed download to a fragment action
 * by matching its string key. Opening externally or in-app, forwarding and sending each act on the
 * attachment given at construction, while delete works on the download node instead.
 */
package com.sina.mail.controller.transfer.download

import com.sina.mail.controller.readmail.ReadMailAttBottomSheetDialog
import com.sina.mail.core.AttachmentEntity
import downloadnode.DownloadCompleteNode
import app.util.common.CommonUtils

class AttachmentMenuListener(
    private val fragment: DownloadFragment,
    private val attachment: AttachmentEntity,
    private val downloadItem: DownloadCompleteNode,
) : ReadMailAttBottomSheetDialog.FunItemListener {
    override fun onFunItemClick(data: ReadMailAttBottomSheetDialog.FunItem) {
        // Keys other than these five are ignored without any feedback.
        when (data.key) {
            "openByOther" -> {
                CommonUtils.openWithExternalApp(
                    fragment.requireActivity(),
                    attachment.getFile(false).absolutePath,
                    attachment.getMimeType()
                )
            }
            "open" -> {
                DownloadFragment.openFile(fragment, attachment)
            }
            "saveToNetDisk" -> {
                // Wraps the single attachment in a list so it takes the same multi-file forward
                // path the bottom menu uses.
                fragment.forwardFiles(arrayListOf(attachment))
            }
            "send" -> {
                fragment.sendFiles(arrayListOf(attachment))
            }
            "delete" -> {
                DownloadFragment.deleteItem(downloadItem, fragment)
            }
        }
    }

}
