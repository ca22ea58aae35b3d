/*
 * Validates the phone field on the registration screen. It flags input longer than 11 characters
 * on tilRegMobile. At exactly 11 characters it turns on verifyCodeHelper's button and re-evaluates
 * the next button against the code field, mirroring RegisterCodeTextWatcher.
 */
package app.ui.register.listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.R
import com.sina.mail.controller.register.RegisterVerificationCodeFragment

/**
 * @description 手机号监听器
 */
class RegisterPhoneTextWatcher(private val fragment: RegisterVerificationCodeFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Over 11 characters gives the error text, while null, empty or shorter input gives null
        // and clears it.
        val prefix = s?.toString()
            ?.takeIf { it.isNotEmpty() && it.length > 11 }
            ?.let { "请输入正确的手机号" }
        fragment.view!!.findViewById<CleanableTextInputLayout>(R.id.tilRegMobile)
            .error = prefix
    }

    override fun afterTextChanged(s: Editable?) {
        // Any length but 11 disables both verifyCodeHelper's button and the next button, so a
        // 10-character entry enables neither.
        if (s == null || s.length != 11) {
            fragment.verifyCodeHelper.setButtonEnabled(false)
            fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                false
        } else {
            fragment.verifyCodeHelper.setButtonEnabled(true)
            // With 11 characters, type 0 also needs a 6-character code and a checked terms box,
            // and types 1 and 2 need only the code. Other or null types leave the next button
            // unchanged.
            when (fragment.registerModel?.registerType) {
                0 -> {
                    fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                        fragment.view!!.findViewById<CleanableTextInputEditText>(R.id.etRegVerifyCode)!!.length() == 6 &&
                                fragment.view!!.findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked
                }

                1, 2 -> {
                    fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                        fragment.view!!.findViewById<CleanableTextInputEditText>(R.id.etRegVerifyCode)!!.length() == 6
                }
            }
        }
    }
}
