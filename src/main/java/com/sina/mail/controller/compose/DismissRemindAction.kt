/*
 * Action that only dismisses the reminder dialog, tolerating dismissal after the state has been
 * saved.
 */
package com.sina.mail.controller.compose

private class DismissRemindAction(private val dialog: AttTransformRemindDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
