/*
 * Confirm callback for an alert dialog that hands the stored list of attachments to the compose
 * activity to add to the draft; the dialog argument is unused.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.TransferAttachment

private class AddDraftAttachmentsConfirm(
    private val activity: MessageComposeActivity,
    private val notExistAttList: List<TransferAttachment>
) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        activity.addDraftAttachments(notExistAttList)
    }
}
