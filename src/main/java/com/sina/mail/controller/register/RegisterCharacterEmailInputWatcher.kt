package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class RegisterCharacterEmailInputWatcher(private val fragment: RegisterCharacterEmailFragment) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    /**
     * Same validation as RegisterCharacterEmailTextWatcher, run with the new full text on every
     * edit.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        fragment.updateNextButtonState(charSequence)
    }

    override fun afterTextChanged(editable: Editable?) {}
}
