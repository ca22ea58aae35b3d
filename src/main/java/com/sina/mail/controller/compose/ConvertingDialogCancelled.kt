/*
 * Dialog-cancel callback that makes the waiting coroutine throw a CancellationException if it is
 * still active; the dialog argument is unused. Coroutines treat this exception as cancellation,
 * not as a failure, so the suspended caller ends as cancelled.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

private class ConvertingDialogCancelled(private val cont: CancellableContinuation<Boolean>) :
    (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            cont.resumeWithException(CancellationException())
        }
    }
}
