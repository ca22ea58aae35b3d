/*
 * Turns the state of an add-attachment job into UI. A failure closes the loading dialog with the
 * error's message appended. Success closes it and finishes the activity through the dialog's
 * onResult callback. Any other state is ignored.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess

/**
 * 添加附件回调
 */
class AttachmentAddObserver(
    private val activity: NetDiskFileListActivity
) : Observer<WorkState<Boolean>> {
    override fun onChanged(b: WorkState<Boolean>) {
        val a = activity
        when(b) {
            is WorkStateFailed -> {
                a.dismissLoadingDialog(success = false, message = "添加附件失败：${b.error.message}")
            }
            is WorkStateSuccess -> {
                a.dismissLoadingDialog(
                    success = true,
                    onResult = { a.finish() }
                )
            }
            else -> {}
        }
    }
}
