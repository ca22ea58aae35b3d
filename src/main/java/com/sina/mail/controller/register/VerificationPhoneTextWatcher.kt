/*
 * Watches the phone field, flagging text longer than 11 characters and enabling the
 * verifyCodeHelper idle button and the next button only at exactly 11.
 */
package com.sina.mail.controller.register

import android.text.Editable
import android.text.TextWatcher

class VerificationPhoneTextWatcher(val fragment: RegisterVerificationCodeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val strText = s?.toString()
        // Setting null clears an earlier error, so deleting back to 11 characters removes the
        // message.
        val errorMsg: String? = if (!strText.isNullOrEmpty() && strText.length > 11) {
            "请输入正确的手机号"
        } else {
            null
        }
        fragment.binding!!.layoutPhone.error = errorMsg
    }

    override fun afterTextChanged(s: Editable?) {
        // At 12 characters the error shows and both buttons are disabled; at exactly 11 the next
        // button also needs a six-character code.
        if (s != null && s.length == 11) {
            fragment.verifyCodeHelper.setIdleBtnEnabled(true)
            val currentRegisterType = fragment.registerModel?.registerType
            // Register type 1 also requires the agreement checkbox; types 0 and 2 do not, and
            // other types leave the button unchanged.
            if (currentRegisterType != null && currentRegisterType == 1) {
                fragment.binding!!.nextButton.isEnabled =
                    fragment.binding!!.etVerifyCode.length() == 6 && fragment.binding!!.includeProtocol.cbAgree.isChecked;
            } else if (currentRegisterType != null && currentRegisterType == 0 || currentRegisterType != null && currentRegisterType == 2) {
                fragment.binding!!.nextButton.isEnabled = fragment.binding!!.etVerifyCode.length() == 6
            }
        } else {
            fragment.verifyCodeHelper.setIdleBtnEnabled(false)
            fragment.binding!!.nextButton.isEnabled = false
        }
    }
}
