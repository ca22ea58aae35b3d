/*
 * Reacts to the phone-verification result. A non-null FMUnfreezeVerifyPhone closes the activity's
 * progress dialog as a success and then navigates to the SMS-code screen, passing that object as
 * the argument. A null value does nothing.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.sina.mail.databinding.FragmentUnfreezeVerifyPhoneBinding
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone

class UnfreezeVerifyPhoneObserver(val binding: FragmentUnfreezeVerifyPhoneBinding, val fragment: UnfreezeVerifyPhoneFragment) :
    Observer<Any> {
    override fun onChanged(t: Any?) {
        val verifyPhone = t as FMUnfreezeVerifyPhone?
        if (verifyPhone != null) {
            // Without a current activity, the value is dropped and no navigation happens.
            fragment.currentActivity?.let{ activity ->
                val code=binding.codeInput.text.toString()
                activity.dismissProgressDialog(
                    success = true,
                    onResult = {
                        binding.root.findNavController()
                            .navigate(UnfreezeVerifyPhoneFragmentDirections.actionUnfreezeVerifyPhoneFragmentToUnfreezeVerifySmsCodeFragment(
                                verifyPhone
                            ))
                    }
                )

            }
            return
        }
    }
}
