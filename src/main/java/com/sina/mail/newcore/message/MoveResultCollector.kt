/*
 * Turns move load states into loading-dialog updates on a MessageListFragment. MoveLoading opens
 * the dialog under the tag "moveLoading", and MoveSucceeded closes that same tag with a success
 * message naming the target folder's localized name.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MailFolder
import com.sina.mail.free.R
import com.sina.mail.newcore.account.localizedFolderName
import loadstate.AdLoadState
import loadstate.MoveLoading
import loadstate.MoveSucceeded
import kotlinx.coroutines.flow.FlowCollector

class MoveResultCollector<T>(
    val fragment: MessageListFragment,
    val folder: MailFolder
) : FlowCollector<AdLoadState<*>> {

    override suspend fun emit(value: AdLoadState<*>) {
        // Every state other than MoveLoading or MoveSucceeded is reported as a failed move.
        when (value) {
            is MoveLoading -> fragment.showLoading(
                message = fragment.getString(R.string.delete_or_move_dialog_content),
                tag = "moveLoading"
            )
            is MoveSucceeded -> fragment.dismissLoading("moveLoading", true, fragment.getString(R.string.move_succeed_to, folder.localizedFolderName()))
            else -> fragment.dismissLoading("moveLoading", false, fragment.getString(R.string.move_failed))
        }
    }
}
