/*
 * Routes the choice made in an item's more-options bottom sheet to the fragment. Key "0" starts a
 * download of the attachment and key "1" opens the share dialog.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.AttachmentEntity

/**
 * 下载列表 点击了 item更多按钮 后 弹出的 bottinDialog事件回调
 */
internal class MoreOptionItemClick(
    private val fragment: DownloadFragment,
    private val attachment: AttachmentEntity,
    private val activity: SMBaseActivity
) : (BaseBottomSheetDialog.KeyedItem) -> Unit {
    override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {
        // Keys are compared as strings, and any key other than "0" or "1" does nothing.
        when(item.key) {
            "0" -> {
                fragment.downloadAttachments(listOf(attachment))
            }
            "1" -> {
                // Sharing is only offered when the attachment is flagged as shared; otherwise a
                // toast is shown. attShareHelper is lazy, so its first use here creates it.
                if (attachment.isShared) {
                    fragment.attShareHelper.value.showShareDialog(attachment)
                } else { activity.showToast("\u627e\u4e0d\u5230\u76f8\u5173\u9644\u4ef6") }
            }
        }

    }
}
