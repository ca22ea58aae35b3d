/*
 * On each checkbox toggle, enables the submit button only when the phone input has exactly 11
 * characters and the code input has exactly 6.
 */
package com.sina.mail.controller.register

import android.widget.CompoundButton

class RegisterVerificationCodeCheckListener(private val fragment: RegisterVerificationCodeFragment): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // When registerType is 1, the terms checkbox must also be checked; a null model or any
        // other type skips that check. Example: with an 11-character phone, a 6-character code and
        // the box unchecked, the button is disabled for type 1 but enabled otherwise.
        fragment.binding!!.submitButton.isEnabled = if (fragment.mRegModel != null
            && fragment.mRegModel!!.registerType == 1) {
            fragment.binding!!.phoneInput.length() == 11
                    && fragment.binding!!.tosLayout.checkBox.isChecked
                    && fragment.binding!!.codeInput.length() == 6
        } else {
            fragment.binding!!.phoneInput.length() == 11
                    && fragment.binding!!.codeInput.length() == 6
        }
    }

}
