/*
 * Confirmation callback for the over-size warning dialog; accepting it starts downloading the
 * given attachments through the fragment.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.AttachmentEntity

internal class OverSizeConfirm(private val fragment: DownloadFragment, private val bodyParts: List<AttachmentEntity>) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        fragment.startDownload(bodyParts)
    }
}
