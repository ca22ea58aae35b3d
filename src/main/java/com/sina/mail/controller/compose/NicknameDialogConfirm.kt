/*
 * Confirm handler for the nickname dialog. It reads the entered text, stores false for the
 * account's "emptyNickNameAlerted" preference, resumes the waiting coroutine with the text if it
 * is still active, and dismisses the dialog.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.model.proxy.PushSettingsManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class NicknameDialogConfirm(
    private val dialog: BaseAlertDialog,
    private val accountEmail: String,
    private val cont: CancellableContinuation<String>
) {
    fun confirm() {
        //获取输入的昵称
        val nickName = dialog.getInputText()
        PushSettingsManager.putPreference(
            accountEmail,
            "emptyNickNameAlerted",
            false
        )
        // The active check avoids resuming a continuation that has already been cancelled or
        // resumed.
        if (cont.isActive) {
            cont.resume(nickName)
        }
        dialog.dismiss()
    }
}
