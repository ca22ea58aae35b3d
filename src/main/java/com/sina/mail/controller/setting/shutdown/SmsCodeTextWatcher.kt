package com.sina.mail.controller.setting.shutdown

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton

class SmsCodeTextWatcher(button: MaterialButton) : TextWatcher {

    private val button: View = button

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i1: Int) {
        // Enabled only at exactly six characters; null or any other length disables it.
        button.isEnabled = charSequence != null && charSequence.length == 6
    }

    override fun afterTextChanged(editable: Editable?) {}
}
