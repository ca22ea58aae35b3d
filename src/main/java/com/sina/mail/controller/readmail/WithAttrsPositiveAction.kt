/*
 * Dialog callback that passes true to the given action, the counterpart of
 * WithAttrsNegativeAction.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.dialog.BaseAlertDialog

internal class WithAttrsPositiveAction(
    private val positiveAction: (Boolean) -> Unit
) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        positiveAction(true)
    }
}
