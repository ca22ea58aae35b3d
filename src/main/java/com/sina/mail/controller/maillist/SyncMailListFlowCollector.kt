/*
 * Maps each state of the mail-list sync flow onto the activity's pull-to-refresh view and refresh
 * state. MoveLoading sets refresh state 1. MoveSucceeded and AdLoadLoading finish the refresh as a
 * success, and Content also sets state 2. AuthFailure finishes the refresh as a failure, then
 * reads the first (folder, cause) pair from the TriggerException payload, reports it to
 * GlobalErrorHandler, and reacts to a deleted-folder ApiException through the left menu. Unlike
 * LoadMoreFlowCollector, AuthFailure here leaves the refresh state unchanged.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.MailFolder
import com.sina.mail.core.TriggerException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.Content
import loadstate.MoveLoading
import loadstate.MoveSucceeded

internal class SyncMailListFlowCollector(private val activity: MessageListActivity2) :
    FlowCollector<AdLoadState<*>> {

    override suspend fun emit(value: AdLoadState<*>) {

        when (value) {

            is MoveLoading -> {

                activity.setRefreshState(1)
            }

            is MoveSucceeded -> {

                activity.ptrFeed.finishRefresh(true)

            }

            is Content -> {

                activity.ptrFeed.finishRefresh(true)

                activity.setRefreshState(2)

            }

            is AdLoadLoading -> {

                activity.ptrFeed.finishRefresh(true)
            }

            is AuthFailure -> {

                // The refresh indicator is stopped first, so it does not keep spinning even when
                // the payload has no usable error.
                activity.ptrFeed.finishRefresh(false)

                val list = (value.error as? TriggerException)?.data as? List<*>

                // Only the first entry is read. A payload that is not a List of Pair leaves error
                // null.
                val error = list?.first() as? Pair<*, *>

                val folder = error?.first as? MailFolder
                val throwable = error?.second as? Throwable

                // The handler is called only when both the folder and the cause were recovered
                // with the expected types.
                if (folder != null && throwable != null) {

                    GlobalErrorHandler.handleAccountError(folder.path, throwable)
                }

                // Checked even when folder is null; FOLDER_DELETE_NOT_FIND selects the default folder only if
                // the left menu is set.
                if (throwable is ApiException && throwable.code == ApiException.FOLDER_DELETE_NOT_FIND) {

                    activity.leftMenuFragment?.selectDefaultFolder()
                }

            }
        }
    }
}
