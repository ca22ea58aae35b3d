/*
 * Turns a cancel of the nickname dialog into a CancellationException, so the waiting caller's
 * suspend point throws instead of returning a nickname.
 */
package com.sina.mail.controller.compose

import com.sina.lib.common.dialog.BaseDialogFragment
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException

internal class CheckNicknameDialogCancel(
    private val cont: CancellableContinuation<String>
) : (BaseDialogFragment) -> Unit {

    override fun invoke(dialog: BaseDialogFragment) {
        if (cont.isActive) {
            cont.resumeWithException(CancellationException())
        }
    }
}
