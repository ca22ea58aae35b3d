/*
 * Resumes the suspended caller with DialogResult.Dismissed only while the continuation is still
 * active, so a call after completion does nothing; the fragment itself is not dismissed here.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseDialogFragment
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckConfirmOnDismissed(private val continuation: CancellableContinuation<DialogResult<*>>) :
    (BaseDialogFragment) -> Unit {
    override fun invoke(it: BaseDialogFragment) {
        if (continuation.isActive)
            continuation.resume(DialogResult.Dismissed<Any?>())
    }
}
