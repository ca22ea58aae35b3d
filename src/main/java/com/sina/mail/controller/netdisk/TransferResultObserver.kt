/*
 * Turns the state of a file transfer into UI. Success closes the loading dialog with the
 * added-to-task-queue text, and a failure closes it with a fixed failure text that leaves out the
 * error details. In both cases the activity finishes through the dialog's onResult callback.
 * States other than success and failure are ignored.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess

/**
 * 文件转存回调
 */
class TransferResultObserver(
    private val activity: NetDiskFileListActivity
) : Observer<WorkState<Boolean>> {

    override fun onChanged(b: WorkState<Boolean>) {
        val a = activity
        when(b) {
            is WorkStateFailed -> {
                // SMException failures and any other error both dismiss the loading dialog with a
                // failure message.
                when (b.error) {
                    is SMException -> {
                        // finish() is passed as onResult, so the screen closes only after the
                        // dialog has shown the result.
                        a.dismissLoadingDialog(
                            success = false,
                            message = "文件转存失败",
                            onResult = { a.finish() }
                        )
                    }
                    else -> {
                        a.dismissLoadingDialog(
                            success = false,
                            message = "文件转存失败",
                            onResult = { a.finish() }
                        )
                    }
                }
            }
            is WorkStateSuccess -> {
                // The success text comes from a string resource, while the failure text is written
                // inline.
                a.dismissLoadingDialog(
                    success = true,
                    message = a.getString(R.string.added_to_task_queue),
                    onResult = { a.finish() }
                )
            }
            else -> {}
        }
    }

}
