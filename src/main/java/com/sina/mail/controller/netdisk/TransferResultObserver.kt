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
                // Only SMException failures are handled here; any other error leaves the loading
                // dialog as it is.
                when (b.error) {
                    is SMException -> {
                        a.dismissLoadingDialog(
                            success = false,
                            message = "文件转存失败",
                            onResult = { a.finish() }
                        )
                    }
                    else -> {}
                }
            }
            is WorkStateSuccess -> {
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
