/*
 * When the subject dialog is dismissed, logs and cancels the waiting continuation if it is still
 * active; after a button has resumed it, dismissal does nothing.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation

internal class CheckSubjectDialogDismiss(
    private val cont: CancellableContinuation<Unit>,
    private val tag: String
) : (BaseDialogFragment) -> Unit {

    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            SMLog.i(tag, "cont cancel on dialog dismiss")
            cont.cancel()
        }
    }
}
