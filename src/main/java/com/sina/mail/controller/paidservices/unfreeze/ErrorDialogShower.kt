/*
 * A callback, invoked with an optional progress dialog that it ignores, shows an alert with the
 * given message when the fragment still has an activity. Nothing is shown otherwise.
 */
package com.sina.mail.controller.paidservices.unfreeze

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog

internal class ErrorDialogShower(private val fragment: UnfreezeVerifyPhoneFragment, val msg: String) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        fragment.currentActivity?.let { activity ->
            activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity,
                BaseAlertDialog.AlertDialogBuilder().apply {
                    title = "提示"
                    message = msg
                    positiveText = "知道了"
                    // Setting the view model's error text to empty clears it once the user
                    // acknowledges the alert.
                    positiveListener = {
                        fragment.viewModel.verifyPhoneErrorShow.value = ""
                    }

                })
        }
    }
}
