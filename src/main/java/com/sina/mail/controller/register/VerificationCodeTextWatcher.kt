/*
 * Re-evaluates the fragment's next button on every change to the verification code text, combining
 * code length, phone length and, for one register type, the agreement checkbox.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class VerificationCodeTextWatcher(val fragment: RegisterVerificationCodeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only a six-character code can enable the button; e.g. registerType 1 with an 11-digit
        // phone and the box unchecked still leaves it disabled.
        if (s != null && s.length == 6) {
            val currentRegisterType =
                fragment.registerModel?.registerType
            if (currentRegisterType != null && currentRegisterType == 1) {
                fragment.binding!!.nextButton.isEnabled =
                    fragment.binding!!.etPhone.length() == 11 && fragment.binding!!.includeProtocol.cbAgree.isChecked
            } else if (currentRegisterType != null && currentRegisterType == 0 || currentRegisterType != null && currentRegisterType == 2) {
                fragment.binding!!.nextButton.isEnabled = fragment.binding!!.etPhone.length() == 11
            }
        } else {
            fragment.binding!!.nextButton.isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
