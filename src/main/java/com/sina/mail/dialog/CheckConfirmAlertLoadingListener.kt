/*
 * Callback that, when invoked with an alert dialog, resumes the suspended coroutine with a Loading
 * result, then dismisses the dialog.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseAlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CheckConfirmAlertLoadingListener(private val continuation: CancellableContinuation<DialogResult<*>>) :
    (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        // Guards against resuming a continuation that was already resumed or cancelled.
        if (continuation.isActive) {
            continuation.resume(DialogResult.Loading<Any?>())
        }
        dialog.dismissAllowingStateLoss()
    }
}
