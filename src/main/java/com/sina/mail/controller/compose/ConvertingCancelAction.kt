/*
 * Cancel action for the conversion reminder: it resumes a waiting coroutine with false if it is
 * still active, then dismisses the dialog even after the state has been saved.
 */
package com.sina.mail.controller.compose

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class ConvertingCancelAction(
    private val cont: CancellableContinuation<Boolean>,
    private val dialog: AttTransformRemindDialog
) : () -> Unit {
    override fun invoke() {
        // The guard prevents a second resume if another callback has already resumed the
        // continuation, since that would throw.
        if (cont.isActive) {
            cont.resume(false)
        }
        dialog.dismissAllowingStateLoss()
    }
}
