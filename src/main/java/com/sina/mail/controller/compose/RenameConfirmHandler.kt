/*
 * Rename confirm callback that launches on the activity's lifecycle scope, reads the typed name
 * and asks the view model to rename the attachment. Input equal to the current filename, or to it
 * without its extension, is ignored. A name without a dot gets the old extension appended.
 */
package com.sina.mail.controller.compose

import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.LocalDraftNormalAttachment
import kotlinx.coroutines.launch

class RenameConfirmHandler(
    private val activity: MessageComposeActivity,
    private val normalAtt: LocalDraftNormalAttachment
) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        activity.lifecycleScope.launch {
            val filenameWithoutExtension =
                dialog.getInputText() // file name entered by the user, possibly without an extension
            if (filenameWithoutExtension == normalAtt.filename) return@launch
            // Example: with the old name "report.pdf", the input "report" returns here and no
            // rename happens.
            if (filenameWithoutExtension == normalAtt.filename.substringBeforeLast(".")) return@launch

            val filename: String
            // With the old name "report.pdf", "summary" becomes "summary.pdf", and "summary.doc"
            // is used as typed, so the extension changes. If the old name has no dot, ".unknown"
            // is appended.
            if (!filenameWithoutExtension.contains(".")) {
                filename = filenameWithoutExtension + "." + normalAtt.filename.substringAfterLast(
                    ".",
                    "unknown"
                )
            } else {
                filename = filenameWithoutExtension
            }

            activity.messageComposeViewModel.renameAtt(normalAtt, filename)
        }
    }
}
