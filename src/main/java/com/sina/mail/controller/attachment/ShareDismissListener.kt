/*
 * When invoked, ignores the dialog it receives and sets the activity's shareWaiting flag back to
 * false.
 */
package com.sina.mail.controller.attachment

import com.sina.lib.common.dialog.BaseDialogFragment

private class ShareDismissListener(private val activity: AttachmentStoreActivity) : (BaseDialogFragment) -> Unit {
    override fun invoke(it: BaseDialogFragment) {
        activity.shareWaiting = false
    }
}
