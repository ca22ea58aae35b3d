/*
 * Shows a toast with the error message when the observed job fails; success and every other state
 * produce nothing.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed

/**
 * 错误消息观察
 */
class ErrorMessageObserver(
    private val activity: NetDiskFileListActivity
) : Observer<WorkState<Boolean>> {

    override fun onChanged(b: WorkState<Boolean>) {
        val a = activity
        when (b) {
            is WorkStateFailed -> {
                a.showToast(b.error.message)
            }
            else -> {}
        }
    }
}
