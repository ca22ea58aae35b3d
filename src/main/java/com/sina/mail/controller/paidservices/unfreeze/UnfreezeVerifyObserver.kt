/*
 * Shows a cancelable loading dialog on the fragment's current activity whenever the observed value
 * changes, and passes cancellation to UnfreezeVerifyActivityCallback.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.lifecycle.Observer

class UnfreezeVerifyObserver(val fragment: UnfreezeVerifySmsCodeFragment) : Observer<Boolean> {
    override fun onChanged(b: Boolean?) {
        // The Boolean b is never read, and nothing happens when no current activity is found.
        fragment.findCurrentActivity()?.also {
            it.showLoadingDialog(cancelable = true, onCancel = UnfreezeVerifyActivityCallback(fragment))
        }
    }
}
