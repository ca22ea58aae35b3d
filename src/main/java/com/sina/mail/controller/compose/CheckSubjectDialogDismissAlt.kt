package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation

internal class CheckSubjectDialogDismissAlt(
    private val cont: CancellableContinuation<Unit>,
    private val tag: String
) : (BaseDialogFragment) -> Unit {

    override fun invoke(it: BaseDialogFragment) {
        if (cont.isActive) {
            // Only cancels if neither button has already resumed the continuation.
            SMLog.i(tag, "cont cancel on dialog dismiss")
            cont.cancel()
        }
    }
}
