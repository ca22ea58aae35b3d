/*
 * Callback that resumes the suspended coroutine with a Success result when invoked with a dialog
 * fragment, without dismissing it.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseDialogFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CheckConfirmFragmentSuccessListener(private val continuation: CancellableContinuation<DialogResult<*>>) :
    (BaseDialogFragment) -> Unit {

    override fun invoke(dialog: BaseDialogFragment) {
        // Later invocations are ignored after the continuation finishes.
        if (continuation.isActive) {
            continuation.resume(DialogResult.Success<Any?>())
        }
    }
}
