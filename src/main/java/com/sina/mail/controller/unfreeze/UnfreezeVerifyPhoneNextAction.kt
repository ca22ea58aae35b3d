/*
 * When invoked, copies the phone field into the shared view model if it is exactly 11 characters
 * long, then navigates to the SMS-code step.
 */
package com.sina.mail.controller.unfreeze

import androidx.navigation.fragment.findNavController

import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.mail.R as MailR
import com.sina.mail.free.R

class UnfreezeVerifyPhoneNextAction(private val fragment: UnfreezeVerifyPhoneFragment): (LottieProgressDialog) -> Unit {
    override fun invoke(it: LottieProgressDialog) {
        val phoneNumStr: String? =
            fragment.requireView().findViewById<CleanableTextInputEditText>(MailR.id.unfreezeVerifyPhoneEt)
                .text.toString().takeIf {
                    it.length == 11
                }
        phoneNumStr?.run {
            fragment.viewModel.phoneNumber = phoneNumStr
        }
        // Navigation happens even when the length check fails; phoneNumber then keeps its earlier
        // value.
        fragment.findNavController().navigate(R.id.unfreezeVerifyPhoneToSmsCode)
    }

}
