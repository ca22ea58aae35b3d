/*
 * Closes the AI text-adjust card by playing its slide-out animation, either at once when the user
 * has opted out of reminders, or after they confirm in an alert dialog.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

internal suspend fun ComposeAiCardDialog.runCloseSelectedTextDialog() {
    val noRemind = getAiTextAdjustCloseNoRemind()
    if (noRemind){
        slideOutAnimation?.let {
            binding.mainView.startAnimation(it)
        }
    }else{
        BaseAlertDialog.AlertDialogBuilder().apply {
            showCheckBox = true
            titleRes = R.string.option_tip
            messageRes = R.string.close_ai_text_adjust_tip
            positiveRes = R.string.confirm
            negativeRes = R.string.cancel
            // Saves the no-remind flag only when the request args report that the checkbox was
            // shown and it is ticked, then slides the card out as in the no-remind path.
            positiveCallback = {
                val noRemindCb = it.requestArgs.getBoolean("isShowCheckBox", false) && (it.checkBox?.isChecked ?:false)
                if (noRemindCb){
                    setAiTextAdjustCloseNoRemind(true)
                }
                slideOutAnimation?.let {
                    binding.mainView.startAnimation(it)
                }
            }
            dialogHelper().getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                .show(this@runCloseSelectedTextDialog, this)
        }
    }
}
