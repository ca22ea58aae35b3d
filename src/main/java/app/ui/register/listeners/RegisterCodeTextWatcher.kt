/*
 * Gates the registration next button on the verification code field. It can enable only when the
 * code has exactly 6 characters, and then only if etRegEmailPrefix holds 11 characters; register
 * type 0 also needs the terms checkbox. RegisterPhoneTextWatcher applies the matching check from
 * the phone side, so the button is recomputed whichever field changes last.
 */
package app.ui.register.listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.mail.R
import com.sina.mail.controller.register.RegisterVerificationCodeFragment

/**
 * @description 验证码监听器
 */
class RegisterCodeTextWatcher(private val fragment: RegisterVerificationCodeFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s?.length == 6) {
            // A null or unlisted registerType matches no branch, so a 6-character code leaves the
            // button in whatever state it already had.
            when (fragment.registerModel?.registerType) {
                0 -> {
                    fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                        fragment.view!!.findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.length() == 11 &&
                                fragment.view!!.findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked
                }
                1, 2 -> {
                    fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                        fragment.view!!.findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.length() == 11
                }
            }
        } else {
            // Any length other than 6, such as 5 or 7, disables the button whatever the other
            // fields hold.
            fragment.view!!.findViewById<MaterialButton>(R.id.verificationCode_next)!!.isEnabled =
                false
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
