/*
 * Collects a move operation's load-state flow and turns each state into UI on the activity: a
 * loading dialog tagged "moveLoading" while moving, then a result message through showMoveLoading
 * that names the target folder on success.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.MailFolder
import com.sina.mail.free.R
import kotlinx.coroutines.flow.FlowCollector
import loadstate.AdLoadState
import loadstate.MoveLoading
import loadstate.MoveSucceeded

class MoveResultCollector<T> (
    val activity: MessageListActivity2,
    val folder: MailFolder,
) : FlowCollector<T>{
    override suspend fun emit(value: T) {
        // Every emitted value must be an AdLoadState, because this cast throws for anything else.
        val value = value as AdLoadState<*>
        val activity = activity
        if (value is MoveLoading){
            
            val msg = activity.getString(R.string.delete_or_move_dialog_content)
            activity.showLoadingDialog(true, msg, "moveLoading")
        } else if (value is MoveSucceeded) {
            val msg = activity.getString(R.string.move_succeed_to, folder.displayName)
            activity.showMoveLoading(msg, true)
        } else {
            val msg = activity.getString(R.string.move_failed)
            activity.showMoveLoading(msg, false)
        }
    }
}
