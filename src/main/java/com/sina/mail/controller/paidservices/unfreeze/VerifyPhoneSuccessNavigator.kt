/*
 * After phone verification succeeds, this stores the entered phone and trimmed code in the
 * fragment's view model. It then navigates by the result: to the result screen with succeedType 0
 * if account_actived, otherwise to the SMS-code step.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.databinding.FragmentUnfreezeVerifyPhoneBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone

internal class VerifyPhoneSuccessNavigator(
    private val binding: FragmentUnfreezeVerifyPhoneBinding,
    private val phone: String?,
    private val fragment: UnfreezeVerifyPhoneFragment,
    private val verifyResult: FMUnfreezeVerifyPhone
) : (LottieProgressDialog?) -> Unit {

    override fun invoke(dialog: LottieProgressDialog?) {

        // Only leading zeros are removed, so "0086" becomes "86" and an all-zero code becomes
        // empty.
        val codeShortString = "^0+".toRegex().replaceFirst(binding.tvPhoneCode.text, "")

        // With a null phone, neither field is written, not even the code.
        phone?.let {
            fragment.viewModel.phone = it
            fragment.viewModel.phoneCode = codeShortString
        }


        if (verifyResult.account_actived) {
            fragment.findNavController().navigate(
                R.id.unfreezeVerifyPhoneToResult, bundleOf(
                    "succeedType" to 0
                )
            )
        } else {
            fragment.findNavController().navigate(R.id.unfreezeVerifyPhoneToSmsCode)
        }
        // The success value is reset to null after navigation is requested.
        fragment.viewModel.verifyPhoneSuccess.value = null
    }
}
