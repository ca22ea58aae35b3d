/*
 * Turns a cancel of the subject dialog into a CancellationException thrown at the waiting
 * coroutine's suspend point, logging it first; if the continuation has already finished, it does
 * nothing.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException

internal class CheckSubjectDialogCancel(
    private val cont: CancellableContinuation<Unit>,
    private val tag: String
) : (BaseDialogFragment) -> Unit {

    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            SMLog.i(tag, "cont cancel on dialog cancel")
            cont.resumeWithException(CancellationException())
        }
    }
}
