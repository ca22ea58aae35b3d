/*
 * On dismissal of a QuickReplyDialog, clears the pending tag and uuid in ReadMailStrings, then
 * hands the dialog's unsent text to updateInputGravity; any other dialog is ignored.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseDialogFragment

internal class QuickReplyDismissListener(private val activity: ReadMailActivity) : (BaseDialogFragment) -> Unit {

    override fun invoke(dialogFragment: BaseDialogFragment) {
        if (dialogFragment is QuickReplyDialog) {
            ReadMailStrings.pendingTag = ""
            ReadMailStrings.pendingUuid = ""
            val inputText = dialogFragment.content
            activity.updateInputGravity(inputText)
        }
    }
}
