/*
 * Callback that accepts an optional progress dialog, ignores it, and moves the fragment to the
 * result destination through its navigation controller.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.free.R

class NavigateToResultLambda(private val fragment:UnfreezeVerifySmsCodeFragment) :
    (LottieProgressDialog?)->Unit {
    override fun invoke(dialog: LottieProgressDialog?) {
        // The argument bundle carries succeedType set to 0.
        fragment.findNavController().navigate(
            R.id.unfreezeVerifySmsCodeToResult,
            bundleOf("succeedType" to 0)
        )
    }
}
