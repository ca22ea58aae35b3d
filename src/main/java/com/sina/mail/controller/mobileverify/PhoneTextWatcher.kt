package com.sina.mail.controller.mobileverify

import android.text.Editable
import android.text.TextWatcher
import com.sina.mail.databinding.ActivityLoginVerifyPhoneBinding

/**
 * Watches regEmailPrefixInput (the bound account's phone): the verify button is enabled while it holds text.
 */
class PhoneTextWatcher(
    private val binding: ActivityLoginVerifyPhoneBinding,
    private val fragment: MobileVerifyInputFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (fragment.view != null) binding.verifyButton.isEnabled = !s.isNullOrEmpty()
    }
}
