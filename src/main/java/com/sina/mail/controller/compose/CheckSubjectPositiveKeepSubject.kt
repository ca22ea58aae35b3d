/*
 * This is the positive-button action of the subject check. It lets a suspended caller continue by
 * resuming its coroutine at most once, and it always dismisses the dialog.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckSubjectPositiveKeepSubject(
    private val cont: CancellableContinuation<Unit>,
    private val tag: String
) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        // The isActive check keeps a second tap from resuming again, which would throw.
        if (cont.isActive) {
            SMLog.i(tag, "cont resume on positive")
            // Unlike CheckSubjectPositive, this resumes without touching the subject field.
            cont.resume(Unit)
        }
        dialog.dismiss()
    }
}
