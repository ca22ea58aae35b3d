/*
 * Resumes the suspended caller with DialogResult.Cancelled only while the continuation is still
 * active, so a later resume cannot throw, then dismisses the alert dialog allowing state loss.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseAlertDialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckConfirmOnCancelled(private val continuation: CancellableContinuation<DialogResult<*>>) :
    (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        if (continuation.isActive)
            continuation.resume(DialogResult.Cancelled<Any?>())
        it.dismissAllowingStateLoss()
    }
}
