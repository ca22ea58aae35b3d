/*
 * Reacts to each progress state of a single-message delete or move flow by driving the read
 * screen's loading dialog.
 */
package com.sina.mail.controller.readmail

import android.view.View
import com.sina.mail.free.R
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.message.MessageDetailModel
import kotlinx.coroutines.flow.FlowCollector
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveLoading
import loadstate.MoveSucceeded

class DeleteSingleMsgCollector(
    private val activity: ReadMailActivity,
    private val model: MessageDetailModel,
) : FlowCollector<AdLoadState<*>> {

    // 使用 override 修饰符实现接口方法
    override suspend fun emit(value: AdLoadState<*>) {
        // The loading dialog is shown on MoveLoading and dismissed on every other state, so a
        // state other than those handled here does not leave it showing.
        when (value) {
            is MoveLoading -> {
                val content = activity.getString(R.string.delete_or_move_dialog_content)
                activity.loadingDialog = activity.showLoadingDialog(
                    false,
                    content,
                    "readMailDeleteOrMoveDialog"
                )
            }
            is MoveSucceeded -> {
                // On success the bottom toolbar is hidden and the message view is reloaded.
                activity.dismissProgressDialog(true)
                activity.binding.bottomToolbar.visibility = View.GONE
                activity.reloadMessage()
            }
            is AuthFailure -> {
                activity.dismissProgressDialog(false)
                // The error goes to the global handler together with the message's account, so
                // that handler can deal with that account.
                GlobalErrorHandler.handleAccountError(model.message.account, value.error)
            }
            else -> {
                activity.dismissProgressDialog(false)
            }
        }
    }
}
