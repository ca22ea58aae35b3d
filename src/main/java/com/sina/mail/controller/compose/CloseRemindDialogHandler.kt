/*
 * Handles confirming the close prompt: it may save the no-remind choice, then starts the card's
 * slide-out animation.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog

import kotlinx.coroutines.launch

internal class CloseRemindDialogHandler(private val dialog: ComposeAiCardDialog):
    (BaseAlertDialog) -> Unit {
    override fun invoke(alertDialog: BaseAlertDialog) {
        var noRemind = false
        // The checkbox is read only when the request args asked for it to be shown; a null
        // checkbox counts as unchecked.
        if (alertDialog.requestArgs().getBoolean("isShowCheckBox", false)) {
            noRemind = alertDialog.checkBox?.isChecked?: false
        }
        if (noRemind) {
            scope.launch {
                setAiCloseNoRemind(true)
            }
        }
        dialog.slideOutAnimation?.let {
            dialog.binding.mainView.startAnimation(it)
        }
    }
}
