/*
 * Turns each state of a delete flow into UI: a loading dialog while the move runs, then a success
 * or failure message through showMoveLoading.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.free.R

import kotlinx.coroutines.flow.FlowCollector

import loadstate.AdLoadState
import loadstate.MoveLoading
import loadstate.MoveSucceeded

class DeleteResultCollector(
    private val activity: MessageListActivity2,
) : FlowCollector<AdLoadState<*>> {
    override suspend fun emit(value: AdLoadState<*>) {
        if (value is MoveLoading) {
            activity.showLoadingDialog(true, activity.getString(R.string.delete_or_move_dialog_content),
                "moveLoading")
        } else if (value is MoveSucceeded) {
            activity.showMoveLoading(activity.getString(R.string.delete_success), true)
        } else {
            activity.showMoveLoading(activity.getString(R.string.delete_fail), false)
        }
    }
}
