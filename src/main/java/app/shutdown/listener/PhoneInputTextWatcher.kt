/*
 * Validates a phone number field as the user types: an error appears once the text passes 11
 * characters, and the next button is enabled only at exactly 11.
 */
package app.shutdown.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.controller.setting.shutdown.InputPhoneTemplateFragment

/**
 * @description 手机号监听器
 */
class PhoneInputTextWatcher(
    private val fragment: InputPhoneTemplateFragment,
    private val layout: CleanableTextInputLayout,
    private val nextButton: View
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text over 11 characters maps to the error text, while null, empty or shorter text gives
        // null, which clears the error.
        val prefix = s?.toString()
            ?.takeIf { it.isNotEmpty() && it.length > 11 }
            ?.let { "请输入正确的手机号" }
        layout.error = prefix
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A 5-character number shows no error but still leaves the button off.
        nextButton.isEnabled = s?.length == 11
    }
}
