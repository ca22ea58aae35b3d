/*
 * Alert-dialog callback that ignores the dialog it receives and starts the card's slide-out
 * animation when one is set.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog

internal class ShowAiTimeOutHandler(private val dialog: ComposeAiCardDialog):
    (BaseAlertDialog) -> Unit {
    override fun invoke(alertDialog: BaseAlertDialog) {
        dialog.slideOutAnimation?.let {
            dialog.binding.mainView.startAnimation(it)
        }
    }

}
