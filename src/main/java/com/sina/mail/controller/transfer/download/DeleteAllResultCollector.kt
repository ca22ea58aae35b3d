/*
 * Turns each state emitted by the deletion flow into a toast on the activity.
 */
package com.sina.mail.controller.transfer.download

import com.sina.mail.controller.SMBaseActivity
import kotlinx.coroutines.flow.FlowCollector
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveSucceeded

class DeleteAllResultCollector(val activity: SMBaseActivity) :FlowCollector<AdLoadState<*>>{
    override suspend fun emit(value: AdLoadState<*>) {
        // Only MoveSucceeded and AuthFailure produce a toast, and AuthFailure shows its error's
        // message; every other state is ignored.
        when(value) {
            is MoveSucceeded -> {
                activity.showToast("\u5220\u9664\u6210\u529f")
            }
            is AuthFailure -> {
                activity.showToast(value.error.message)
            }
        }
    }

}
