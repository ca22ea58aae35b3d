package com.sina.mail.controller.mobileverify

import android.text.Editable
import android.text.TextWatcher
import com.sina.mail.databinding.ActivityLoginSmsVerifyBinding

/**
 * Watches the texted code: the next button is enabled only at exactly six characters.
 */
class SmsTextWatcher(private val binding: ActivityLoginSmsVerifyBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.nextButton.isEnabled = s?.length == 6
    }

    override fun afterTextChanged(s: Editable?) {}
}
