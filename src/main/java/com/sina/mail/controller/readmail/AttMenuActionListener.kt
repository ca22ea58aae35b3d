/*
 * Maps a bottom-sheet function key to the matching ReadMailActivity action for one attachment; any
 * key it does not know is ignored.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.newcore.attachment.AttachmentModel
import app.util.common.CommonUtils

/**
 * 附件菜单项点击监听器
 */
class AttMenuActionListener(
    private val activity: ReadMailActivity,
    private val attModel: AttachmentModel
) : ReadMailAttBottomSheetDialog.OnFunItemClickListener {

    override fun onFunItemClick(item: ReadMailAttBottomSheetDialog.FunItem) {
        // Forwarding and net-disk upload take lists, so the single attachment is wrapped.
        // "openByOther" hands the cached file path and MIME type to an external app.
        when (item.key) {
            "send" -> activity.forwardAttachments(listOf(attModel))
            "open" -> activity.openAttachment(attModel)
            "openByOther" -> CommonUtils.openWithExternalApp(
                activity,
                attModel.cachePath,
                attModel.mimeType
            )
            "download" -> activity.downloadAttachment(attModel)
            "saveToNetDisk" -> activity.uploadAttachmentsToNetDisk(listOf(attModel))
            else -> Unit
        }
    }
}
