/*
 * Shows a two-item bottom sheet for a long-pressed image attachment, offering "open" and "save to
 * album". Item clicks go to ImgLongPressAction, built with the same activity and attachment.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * 图片长按事件处理 Runnable
 */
class ImageLongPressRunnable(
    private val activity: ReadMailActivity,
    private val attModel: AttachmentModel
) : Runnable {
    override fun run() {
        // The keys "0" (open) and "1" (save to album) are the identifiers each sheet entry
        // carries.
        val items = arrayListOf(
            BaseBottomSheetDialog.LinearItem(
                "0",
                activity.getString(R.string.open_attachment),
            ),
            BaseBottomSheetDialog.LinearItem(
                "1",
                activity.getString(R.string.save_to_album),
            )
        )
        activity.dialogHelper.getHelper(BaseBottomSheetDialog.Helper::class.java).show(
            activity,
            BaseBottomSheetDialog.Builder("imgLongPress").apply {
                linearItems = items
                itemClickListener = ImgLongPressAction(activity, attModel)
            }
        )
    }
}
