/*
 * Turns each state from the load-more flow into a refresh state on the activity. MoveLoading does
 * nothing, MoveSucceeded sets 1, Content and AdLoadLoading set 2, and AuthFailure sets 0. On
 * AuthFailure it also pulls the failing folder and its cause out of the error payload and passes
 * them to GlobalErrorHandler.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.MailFolder
import com.sina.mail.core.TriggerException
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.Content
import loadstate.MoveLoading
import loadstate.MoveSucceeded

internal class LoadMoreFlowCollector(private val activity: MessageListActivity2) :
    FlowCollector<AdLoadState<*>> {

    override suspend fun emit(value: AdLoadState<*>) {

        when (value) {

            is MoveLoading -> {
                //no op
            }

            is MoveSucceeded -> {

                activity.setRefreshState(1)
            }

            is Content -> {

                activity.setRefreshState(2)
            }

            is AdLoadLoading -> {

                activity.setRefreshState(2)
            }

            is AuthFailure -> {

                activity.setRefreshState(0)

                // The payload is read only when the error is a TriggerException whose data is a
                // List. Any other shape leaves list null, so nothing is reported.
                val list = (value.error as? TriggerException)?.data as? List<*>

                // Only the first entry is used, and it must be a Pair of (folder, cause).
                val error = list?.first() as? Pair<*, *>

                val folder = error?.first as? MailFolder
                val throwable = error?.second as? Throwable

                // Both halves must have the expected types, otherwise the failure is dropped after
                // the refresh state is reset.
                if (folder != null && throwable != null) {

                    GlobalErrorHandler.handleAccountError(folder.path, throwable)
                }
            }
        }
    }
}
