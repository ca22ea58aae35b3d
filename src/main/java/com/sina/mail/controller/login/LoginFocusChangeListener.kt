package com.sina.mail.controller.login

import android.view.View
import android.view.ViewTreeObserver

/**
 * A null new focus also differs from the email input, so losing focus entirely hides the list too.
 */
class LoginFocusChangeListener(private val activity: LoginActivity) : ViewTreeObserver.OnGlobalFocusChangeListener {
        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                // Hide the option list once focus leaves the email input
                if (newFocus != activity.binding.etLoginEmail) {
                        activity.setOptionListVisible(false)
                }
        }
}
