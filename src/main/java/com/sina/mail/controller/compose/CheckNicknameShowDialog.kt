/*
 * Starts nickname confirmation for a dialog by passing the dialog, the account email and the
 * waiting continuation to NicknameDialogConfirm in the activity's lifecycle scope.
 */
package com.sina.mail.controller.compose

import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import kotlinx.coroutines.CancellableContinuation

internal class CheckNicknameShowDialog(
    private val activity: MessageComposeActivity,
    private val accountEmail: String,
    private val cont: CancellableContinuation<String>
) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        // Work waits until the activity is at least CREATED, and is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launchWhenCreated {
            NicknameDialogConfirm(dialog, accountEmail, cont).confirm()
        }
    }

}
