/*
 * Sends each text edit to the fragment's next-button check, passing the text as it stands after
 * the change. The before and after callbacks are left empty.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class RegisterCharacterEmailInputWatcher(private val fragment: RegisterCharacterEmailFragment) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.updateNextButtonState(charSequence)
    }

    override fun afterTextChanged(editable: Editable?) {}
}
