/*
 * Handles the "more" action on a completed download row by opening the attachment bottom-sheet
 * dialog. The dialog is set up with the attachment's local path and uuid, plus a menu listener
 * bound to this fragment, attachment and row.
 */
package com.sina.mail.controller.transfer.download

import com.sina.mail.controller.readmail.ReadMailAttBottomSheetDialog
import com.sina.mail.core.SMUuidWithAccount
import downloadnode.DownloadCompleteNode

/**
 * 下载完成项更多操作监听
 */
class CompleteItemMoreListener(
    private val fragment: DownloadFragment
) : (DownloadCompleteNode) -> Unit {
    override fun invoke(item: DownloadCompleteNode) {
        val builder = ReadMailAttBottomSheetDialog.Builder("TRANSFER_DOWNLOAD_ATT_BOTTOM")
        // When the row has no attachment, nothing is shown and the builder created above is simply
        // dropped.
        item.attachment?.let { att ->
            with(builder) {
                uuid = SMUuidWithAccount(att.localPath, att.uuid)
                from = "transformDownload"
                listener = AttachmentMenuListener(fragment, att, item)
            }
            fragment.dialogHelper.getHelper(ReadMailAttBottomSheetDialog.Launcher::class.java)
                .show(fragment.requireActivity(), builder)
        }
    }
}
