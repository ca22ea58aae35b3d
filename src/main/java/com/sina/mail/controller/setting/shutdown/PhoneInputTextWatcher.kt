/*
 * Checks a phone number field as the user types: text longer than 11 characters gets an error on
 * the layout, and the button is enabled only at exactly 11 characters.
 */
package com.sina.mail.controller.setting.shutdown

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputLayout

class PhoneInputTextWatcher(
    private val fragment: InputPhoneTemplateFragment,
    private val inputLayout: CleanableTextInputLayout,
    button: MaterialButton
) : TextWatcher {

    private val button: View = button

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val text = charSequence?.toString()

        var errMsg: String? = null
        if (!text.isNullOrEmpty() && text.length > 11)
            errMsg = "请输入正确的手机号"
        // Assigning null clears any earlier error once the text is back to 11 or fewer characters.
        inputLayout.error = errMsg
    }

    override fun afterTextChanged(editable: Editable?) {
        button.isEnabled = editable?.length == 11
    }
}
