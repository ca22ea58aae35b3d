/*
 * Given a dialog fragment, copies the etQuickReplyContent text into the activity's quick reply
 * text only for a QuickReplyDialog; a missing view or field yields an empty string.
 */
package com.sina.mail.controller.readmail

import androidx.appcompat.widget.AppCompatEditText
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.R

private class QuickReplyTextReader(private val activity: ReadMailActivity) : (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        if (dialog is QuickReplyDialog) {
            val text =
                dialog.view?.findViewById<AppCompatEditText>(R.id.etQuickReplyContent)
                    ?.text?.toString() ?: ""
            ReadMailActivity.setQuickReplyText(activity, text)
        }
    }
}
