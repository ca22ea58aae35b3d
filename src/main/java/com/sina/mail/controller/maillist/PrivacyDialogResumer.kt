/*
 * Callback that resumes the waiting coroutine with true; the isActive check makes a repeat call,
 * or one after cancellation, do nothing.
 */
package com.sina.mail.controller.maillist

import kotlinx.coroutines.CancellableContinuation

class PrivacyDialogResumer(
    private val continuation: CancellableContinuation<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        if (continuation.isActive)
            continuation.resumeWith(Result.success(true))
    }
}
