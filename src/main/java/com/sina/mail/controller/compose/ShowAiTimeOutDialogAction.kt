/*
 * Alert callback that plays the card's slide-out animation on its main view, when that animation
 * exists.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog

class ShowAiTimeOutDialogAction(
     private val dialog: ComposeAiCardDialog
) : (BaseAlertDialog) -> Unit {
    override fun invoke(alertDialog: BaseAlertDialog) {
        dialog.slideOutAnimation?.let {
            dialog.binding.mainView.startAnimation(it)
        }
    }
}
