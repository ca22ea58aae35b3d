/*
 * Dialog positive button handler that runs the wrapped action with true and ignores the dialog.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseAlertDialog

private class ShowWithAttrsPositiveAction(
    private val positiveAction: (Boolean) -> Unit
) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        positiveAction(true)
    }
}
