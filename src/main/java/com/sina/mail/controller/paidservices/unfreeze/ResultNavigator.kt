/*
 * A callback, invoked with an optional progress dialog that it ignores, navigates from the
 * phone-verify fragment to the result screen with succeedType 2.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.free.R

internal class ResultNavigator(private val fragment: UnfreezeVerifyPhoneFragment) :
    (LottieProgressDialog?) -> Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        fragment.findNavController().navigate(
            R.id.unfreezeVerifyPhoneToResult, bundleOf(
                "succeedType" to 2
            )
        )
    }
}
