/*
 * Lets the user pick a destination folder, then moves the message and follows the move events. A
 * loading dialog appears while moving. Success dismisses it and reloads the message; an auth
 * failure dismisses it and reports the account error.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.newcore.message.MessageDetailModel
import loadstate.AuthFailure
import loadstate.MoveLoading
import loadstate.MoveSucceeded
import android.view.View

internal suspend fun moveMessage(activity: ReadMailActivity, model: MessageDetailModel) {
    val vm = activity.messageViewModel

    val list = vm.foldersCouldMoveTo(model.message)
    val choice = activity.dialogHelper
        .getHelper(SMBottomSheetDialogHelper::class.java)
        .showMessageFolderPicker(
            host = activity,
            folders = list
        )

    // Cancelling the picker, or any result that is not an item, ends the move here.
    if (choice !is DialogResult.Item<*>) return

    vm.move(listOf(model.message), (choice.item as FolderModel).folder).collect { moveEvent ->
        when (moveEvent) {
            is MoveLoading -> {
                activity.progressDialog = activity.showLoadingDialog(
                    false,
                    message = activity.getString(R.string.delete_or_move_dialog_content),
                    tag = "readMailDeleteOrMoveDialog"
                )
            }
            is MoveSucceeded -> {
                activity.dismissProgressDialog(true)
                // The meeting panel is hidden before the message reloads.
                activity.binding.incMeeting.root.visibility = View.GONE
                activity.reloadMessage()
            }
            is AuthFailure -> {
                activity.dismissProgressDialog(false)
                GlobalErrorHandler.handleAccountError(model.account.email, moveEvent.error)
            }
            else -> {
                // Every other move event also closes the dialog as unsuccessful.
                activity.dismissProgressDialog(false)
            }
        }
    }

}
