package com.sina.mail.controller.privacy

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import e.q.a.a.l.e_2

/**
 * Implements the function type, so it can stand in for a dialog lambda.
 */
class PermissionDeniedDialogAction(private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        // The dialog argument is never used.
        activity.Y(e_2.a(activity), 0)
    }
}
