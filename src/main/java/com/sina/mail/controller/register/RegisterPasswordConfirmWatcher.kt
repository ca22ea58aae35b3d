/*
 * Validates the confirm-password field as the user types and shows any error on its input layout.
 * Once the edit is applied, it refreshes the next-button state.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class RegisterPasswordConfirmWatcher(private val fragment: RegisterPasswordFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val errTip = fragment.checkPasswordError(s?.toString())
        // This throws if the fragment's binding is null, so the watcher must only fire while a
        // binding is held.
        fragment.binding!!.confirmPasswordInputLayout.error = errTip
    }

    override fun afterTextChanged(p0: Editable?) {
        // The next-button check runs after the edit is applied, so it sees the final text.
        fragment.updateNextButtonState()
    }
}
