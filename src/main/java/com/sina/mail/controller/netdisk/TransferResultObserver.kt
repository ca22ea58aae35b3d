package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveSucceeded

/**
 * 文件转存回调
 */
class TransferResultObserver(
    private val activity: NetDiskFileListActivity
) : Observer<AdLoadState<*>> {

    override fun onChanged(b: AdLoadState<*>) {
        val a = activity
        when(b) {
            is AuthFailure -> {
                // Only SMException failures are handled here; any other error leaves the loading
                // dialog as it is.
                when (b.error) {
                    is SMException -> {
                        a.dismissLoadingDialog(
                            success = false,
                            message = "文件转存失败",
                            fragmentCallback = { a.finish() }
                        )
                    }
                    else -> {}
                }
            }
            is MoveSucceeded -> {
                a.dismissLoadingDialog(
                    success = true,
                    message = a.getString(R.string.added_to_task_queue),
                    fragmentCallback = { a.finish() }
                )
            }
        }
    }

}
