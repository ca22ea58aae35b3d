/*
 * Callback that, when invoked with an alert dialog, resumes the suspended coroutine with a Failure
 * result and then dismisses that dialog.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseAlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CheckConfirmAlertFailureListener(private val continuation: CancellableContinuation<DialogResult<*>>) :
    (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        // Resuming only while active avoids a second resume.
        if (continuation.isActive) {
            continuation.resume(DialogResult.Failure<Any?>())
        }
        // Dismissal runs even if the continuation was already finished.
        dialog.dismissAllowingStateLoss()
    }
}
