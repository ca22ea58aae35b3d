/*
 * Builds a one-button alert with the given message and shows it through the current activity's
 * dialog manager; the progress dialog passed to invoke is not used.
 */
package com.sina.mail.controller.unfreeze

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog

class UnfreezeVerifySmsCodeErrorAction(private val fragment: UnfreezeVerifySmsCodeFragment,private val msg:String) :(LottieProgressDialog) -> Unit{
    override fun invoke(p1: LottieProgressDialog) {
        // If no activity is current, nothing is shown.
        fragment.mailActivity?.run {
            val builder = BaseAlertDialog.Builder().apply {
                title = "提示"
                message = msg
                positiveText = "知道了"
            }
            dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
        }
    }

}
