/*
 * Clears the error text of the dialog's TextInputLayout after each edit, so a shown error
 * disappears once the user types; the other two callbacks do nothing.
 */
package app.common.dialog

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.sina.lib.common.R
import com.sina.lib.common.dialog.BaseAlertDialog

/**
 * 文本监听器，让可能存在的错误提示自动清除
 */
class ErrorClearWatcher(val dialog: BaseAlertDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Nothing happens while the dialog has no view or the view holds no tilAlertDialog.
        dialog.view?.findViewById<TextInputLayout>(R.id.tilAlertDialog)?.let { tils ->
            val error = tils.error
            if (!error.isNullOrEmpty()) {
                tils.error = ""
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
