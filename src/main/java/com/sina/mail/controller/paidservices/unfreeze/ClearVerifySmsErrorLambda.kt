/*
 * Dialog callback that clears the fragment view model's SMS verification error text by setting it
 * to an empty string.
 */
package com.sina.mail.controller.paidservices.unfreeze

import com.sina.lib.common.dialog.BaseAlertDialog

class ClearVerifySmsErrorLambda(private val fragment: UnfreezeVerifySmsCodeFragment) :
    (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        fragment.viewModel.verifySmsErrorShow.value = ""
    }
}
