/*
 * Clears the error on a dialog's input layout as soon as its text is edited; the two other
 * callbacks do nothing.
 */
package com.sina.lib.common.dialog

import android.text.Editable
import android.text.TextWatcher

class ErrorClearingTextWatcher(private val dialog: BaseAlertDialog) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The layout is read again on every edit, and a dialog with no input layout is skipped.
        val inputLayout = dialog.inputLayout
        // 如果用户开始输入，且当前的 error 信息有数据，则清空 error 信息
        if (inputLayout != null && !inputLayout.error.isNullOrEmpty()) {
            inputLayout.error = ""
        }
    }
}
