/*
 * Closes the AI compose card, first asking for confirmation unless the user has opted out of the
 * reminder. The confirm callback plays the same slide-out animation after recording any opt-out.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

/** 显示关闭撰写提示提示 */
suspend fun ComposeAiCardDialog.showCloseRemindDialog(){
    val isNoRemind = getAiCloseNoRemind()
    if (isNoRemind) {
        slideOutAnimation?.let {
            binding.mainView.startAnimation(it)
        }
        return
    }
    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
        this.showCheckBox = true
        this.titleRes = R.string.option_tip
        this.messageRes = R.string.close_ai_dialog_tip
        this.positiveRes = R.string.confirm
        this.negativeRes = R.string.cancel
        positiveCallback = {
            if (it.requestArgs().getBoolean("isShowCheckBox", false) && it.checkBox?.isChecked == true) {
                // The opt-out is saved only when the dialog reports isShowCheckBox and its box is
                // ticked.
                setAiCloseNoRemind(true)
            }
            slideOutAnimation?.let {
                binding.mainView.startAnimation(it)
            }
        }
    }
    dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)

}
