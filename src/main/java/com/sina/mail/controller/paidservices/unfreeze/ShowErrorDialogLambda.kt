/*
 * Callback that accepts an optional progress dialog and shows an alert with the stored message on
 * the fragment's current activity. Pressing the alert's positive button then clears the view
 * model's SMS error text.
 */
package com.sina.mail.controller.paidservices.unfreeze

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog

class ShowErrorDialogLambda(private val fragment: UnfreezeVerifySmsCodeFragment,private val msg:String) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(it: LottieProgressDialog?) {
        val currentActivity = fragment.findCurrentActivity()
        // If no current activity is found, no alert is shown and the call simply returns.
        if (currentActivity != null) {
            val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                title = "提示"
                message = msg
                positiveText = "知道了"
                // The positive button resets verifySmsErrorShow to an empty string through
                // ClearVerifySmsErrorLambda.
                positiveCallback =
                    ClearVerifySmsErrorLambda(
                        fragment
                    )
            }
            // The shower is looked up by its class in the activity's dialog helper and given the
            // built dialog settings.
            currentActivity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                .show(currentActivity, builder)
        }
    }
}
