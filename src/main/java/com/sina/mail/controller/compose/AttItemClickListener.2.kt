package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.core.TransferAttachment

class AttItemClickListener(
    private val dialog: MessageComposeAttBottomSheetDialog,
    private val item: MessageComposeAttBottomSheetDialog.AttMenuItem,
    private val attachment: TransferAttachment
): View.OnClickListener {

    override fun onClick(v: View) {
        val callback: MessageComposeAttBottomSheetDialog.Callback? = dialog.actionCallback
        // A disabled item, or a dialog without a callback, ignores the click and leaves the sheet
        // open.
        if (callback != null && item.enabled) {
            when (item.action) {
                "open" -> callback.open(attachment)
                "transform" -> callback.transform(attachment)
                "innerAtt" -> callback.insertInline(attachment)
                "download" -> callback.download(attachment)
                "rename" -> callback.rename(attachment)
                "transformCancel" -> callback.cancelTransform(attachment)
                "delete" -> callback.delete(attachment)
            }
            // Dismisses after any action string, even one that matches no branch.
            dialog.dismiss()
        }
    }
}
