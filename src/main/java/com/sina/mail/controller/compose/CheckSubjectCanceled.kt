/*
 * Logs that the subject-check continuation was cancelled; the cause is ignored.
 */
package com.sina.mail.controller.compose

import com.sina.mail.common.log.SMLog

internal class CheckSubjectCanceled(
    private val tag: String
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        SMLog.i(tag, "cont canceled")
    }
}
