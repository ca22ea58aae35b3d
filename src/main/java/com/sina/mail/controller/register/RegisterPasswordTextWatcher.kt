/*
 * Validates the password field on each change and, when the confirm field already holds text,
 * re-checks the confirm field's error. The next-button state is refreshed after every edit.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class RegisterPasswordTextWatcher(private val fragment: RegisterPasswordFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val passwordText = s?.toString()
        val errTip = fragment.checkPasswordError(passwordText)
        fragment.binding!!.passwordInputLayout.error = errTip

        val confirmPasswordText =
            java.lang.String.valueOf(fragment.binding!!.confirmPasswordInput.text)
        // An empty confirm field is skipped, so it gets no error before the user has typed in it.
        if (confirmPasswordText.isNotEmpty()) {
            // Only when checkPasswordsMatch(true) returns true is the confirm error recomputed.
            // When it returns false, the confirm field's current error is left as it is.
            val flag = fragment.checkPasswordsMatch(true)
            if (flag) {
                val confirmErrTip = fragment.checkPasswordError(confirmPasswordText)
                fragment.binding!!.confirmPasswordInputLayout.error = confirmErrTip
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        // The button check runs after the edit, so it sees the final text of the password field.
        fragment.updateNextButtonState()
    }
}
