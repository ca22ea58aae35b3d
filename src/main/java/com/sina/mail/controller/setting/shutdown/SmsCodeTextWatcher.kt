/*
 * Enables the button only while the watched text is exactly six characters long, checked on every
 * text change; the other two callbacks do nothing.
 */
package com.sina.mail.controller.setting.shutdown

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton

class SmsCodeTextWatcher(button: MaterialButton) : TextWatcher {

    private val button: View = button

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text leaves it disabled.
        button.isEnabled = charSequence != null && charSequence.length == 6
    }

    override fun afterTextChanged(editable: Editable?) {}
}
