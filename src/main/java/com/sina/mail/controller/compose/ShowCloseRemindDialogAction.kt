/*
 * Closes the AI card, asking first unless the user chose not to be reminded. With that flag set,
 * the slide-out starts at once; otherwise a cancelable confirm dialog is shown.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowCloseRemindDialogAction(private val dialog: ComposeAiCardDialog) {

    suspend operator fun invoke() {
        // The stored no-remind flag is read on the IO dispatcher.
        val aiCloseNoRemind = withContext(Dispatchers.IO) {
            getAiCloseNoRemind()
        }
        if (aiCloseNoRemind) {
            dialog.slideOutAnimation?.let {
                dialog.binding.mainView.startAnimation(it)
            }
            return
        }
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            cancelable = true
            titleRes = R.string.option_tip
            messageRes = R.string.close_ai_dialog_tip
            positiveRes = R.string.confirm
            negativeRes = R.string.cancel
            // Only the positive button gets a handler here, and that handler is what runs the
            // slide-out.
            positiveCallback = CloseRemindDialogHandler(dialog)
        }
        dialog.dialogManager().of(BaseAlertDialog.AlertDialogType::class.java).show(dialog, builder)
    }

}
