/*
 * Handles confirmation of the nickname dialog: it resets the account's "emptyNickNameAlerted" push
 * preference to false, hands the nickname to the suspended caller, then closes the dialog.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.model.proxy.PushSettingsManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckNicknameConfirm(
    private val accountEmail: String,
    private val cont: CancellableContinuation<String>,
    private val nickname: String
) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        PushSettingsManager.putPreference(
            accountEmail,
            "emptyNickNameAlerted",
            false
        )
        // Resuming an already completed continuation throws IllegalStateException, so this check
        // avoids a second resume.
        if (cont.isActive) {
            cont.resume(nickname)
        }
        dialog.dismiss()
    }
}
