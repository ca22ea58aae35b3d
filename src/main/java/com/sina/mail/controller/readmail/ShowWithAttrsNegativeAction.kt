/*
 * Dialog negative button handler that runs the wrapped action with false and ignores the dialog.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseAlertDialog

private class ShowWithAttrsNegativeAction(
    private val positiveAction: (Boolean) -> Unit
) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        positiveAction(false)
    }
}
