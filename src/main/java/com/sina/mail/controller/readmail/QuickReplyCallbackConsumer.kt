/*
 * On click, reads the quick-reply text before dismissing the dialog, then hands the text to the
 * dialog's AI callback. If that callback is null, the text is dropped.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.databinding.DialogQuickReplyBinding

class QuickReplyCallbackConsumer(val binding: DialogQuickReplyBinding, val dialog: QuickReplyDialog) : ViewConsumer {

    override fun accept(value: View) {
        val text = binding.etQuickReplyContent.text.toString()
        dialog.dismiss()
        dialog.onAiCallback?.invoke(text)
    }
}
