/*
 * Positive button of the subject dialog: copies the dialog's input into the subject field, resumes
 * the waiting coroutine, then dismisses.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckSubjectPositive(
    private val activity: MessageComposeActivity,
    private val cont: CancellableContinuation<Unit>,
    private val tag: String
) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        // The text is set before resuming, so the code that continues reads the new subject.
        activity.etSubject.setText(dialog.getInputText())
        if (cont.isActive) {
            SMLog.i(tag, "cont resume on positive")
            cont.resume(Unit)
        }
        dialog.dismiss()
    }

}
