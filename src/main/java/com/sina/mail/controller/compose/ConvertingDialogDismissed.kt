/*
 * Dialog-dismiss callback that behaves like the cancel one: if the waiting coroutine is still
 * active, it resumes it with a CancellationException, so the caller's suspend point ends as
 * cancelled.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

private class ConvertingDialogDismissed(private val cont: CancellableContinuation<Boolean>) :
    (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            cont.resumeWithException(CancellationException())
        }
    }
}
