/*
 * Re-runs the fragment's next-button check on every text change, passing the changed text. The
 * beforeTextChanged and afterTextChanged callbacks do nothing.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class RegisterCharacterEmailTextWatcher(private val fragment: RegisterCharacterEmailFragment) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.updateNextButtonState(charSequence)
    }

    override fun afterTextChanged(editable: Editable?) {}
}
