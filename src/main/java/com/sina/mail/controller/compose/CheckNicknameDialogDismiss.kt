/*
 * When the nickname dialog is dismissed, cancels the waiting continuation unless a button or
 * cancel handler already completed it.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import kotlinx.coroutines.CancellableContinuation

internal class CheckNicknameDialogDismiss(
    private val cont: CancellableContinuation<String>
) : (BaseDialogFragment) -> Unit {

    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            cont.cancel()
        }
    }
}
