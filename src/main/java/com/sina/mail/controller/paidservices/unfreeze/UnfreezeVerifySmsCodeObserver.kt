/*
 * Reacts to the SMS-code step's message. Any non-empty string closes the progress dialog as
 * unsuccessful and then navigates to the result screen, passing that string along.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

class UnfreezeVerifySmsCodeObserver(val fragment: UnfreezeVerifySmsCodeFragment) :
    Observer<String> {
    override fun onChanged(t: String) {
        if(t.length>0){
            // Nothing happens when the string is empty or no current activity is found.
            fragment.findCurrentActivity()?.let{ activity ->
                activity.dismissProgressDialog(
                    success = false,
                    onResult = {
                        fragment
                            .findNavController()
                            .navigate(UnfreezeVerifySmsCodeFragmentDirections.actionUnfreezeVerifySmsCodeFragmentToUnfreezeResultFragment(t))
                    }
                )
                return
            }
        }
    }
}
