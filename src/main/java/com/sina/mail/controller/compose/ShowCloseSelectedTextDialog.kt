/*
 * Closes the dialog's AI text-adjust panel by sliding its main view out. A confirmation alert with
 * a checkbox is shown first unless the no-remind flag is already set. Confirming with the box
 * ticked stores that flag, so later calls skip straight to the animation.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

internal suspend fun ComposeAiCardDialog.showCloseSelectedTextDialog() {
    val hasRemindNoMore = getAiTextAdjustCloseNoRemind()
    if (hasRemindNoMore) {
        slideOutAnimation?.apply {
            binding.mainView.startAnimation(this)
        }
        return
    }

    val alertDialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
        this.showCheckBox = true
        this.titleRes = R.string.option_tip
        this.messageRes = R.string.close_ai_text_adjust_tip
        this.positiveRes = R.string.confirm
        this.negativeRes = R.string.cancel
        // The box counts as checked only when the dialog args say it was shown and its view
        // reports checked.
        this.onPositiveClick = { dialog ->
            val isCheckBoxChecked =
                dialog.requireArgs().getBoolean("isShowCheckBox", false)
                    .let { if (it) dialog.checkBox?.isChecked ?: false else false }

            if (isCheckBoxChecked) {
                setAiTextAdjustCloseNoRemind(true)
            }
            slideOutAnimation?.apply {
                binding.mainView.startAnimation(this)
            }
        }
    }
    dialogHelper
        .getHelper(BaseAlertDialog.AlertDialogType::class.java)
        .show(this@showCloseSelectedTextDialog, alertDialogBuilder)
}
