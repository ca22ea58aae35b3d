/*
 * When invoked, ignores the given progress dialog and moves the SMS-code fragment to the result
 * screen through a fixed navigation action.
 */
package com.sina.mail.controller.unfreeze

import androidx.navigation.fragment.findNavController

import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.free.R

class UnfreezeVerifySmsCodeResultAction(val fragment: UnfreezeVerifySmsCodeFragment): (LottieProgressDialog) -> Unit {
    override fun invoke(p1: LottieProgressDialog) {
        fragment.findNavController().navigate(R.id.unfreezeVerifySmsCodeToResult)
    }

}
