/*
 * Reports move load states on a MessageListView through helpers called on the MessageListView
 * type. MoveLoading shows the move loading indicator, and MoveSucceeded shows a result toast
 * naming the target folder's localized name. Message strings are resolved through the activity
 * that activityOf returns for the view.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailFolder
import com.sina.mail.free.R
import com.sina.mail.newcore.account.localizedFolderName
import loadstate.AdLoadState
import loadstate.MoveLoading
import loadstate.MoveSucceeded
import kotlinx.coroutines.flow.FlowCollector

class MoveResultViewCollector<T>(
    val view: MessageListView,
    val folder: MailFolder
) : FlowCollector<AdLoadState<*>> {

    override suspend fun emit(value: AdLoadState<*>) {
        // Any state that is neither MoveLoading nor MoveSucceeded produces the move-failed message
        // with isSuccess set to false.
        when (value) {
            is MoveLoading -> MessageListView.showMoveLoading(view)
            is MoveSucceeded -> MessageListView.showMoveResultToast(
                view,
                MessageListView.activityOf(view).getString(R.string.move_succeed_to, folder.localizedFolderName()),
                isSuccess = true
            )
            else -> MessageListView.showMoveResultToast(
                view,
                MessageListView.activityOf(view).getString(R.string.move_failed),
                isSuccess = false
            )
        }
    }
}
