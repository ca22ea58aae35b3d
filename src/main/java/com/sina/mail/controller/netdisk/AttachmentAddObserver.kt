package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveSucceeded

/**
 * 添加附件回调
 */
class AttachmentAddObserver(
    private val activity: NetDiskFileListActivity
) : Observer<AdLoadState<*>> {
    override fun onChanged(b: AdLoadState<*>) {
        val a = activity
        when(b) {
            is AuthFailure -> {
                // On failure the screen stays open and shows the error message; only success
                // finishes the activity.
                a.dismissLoadingDialog(success = false, message = "添加附件失败：${b.error.message}")
            }
            is MoveSucceeded -> {
                a.dismissLoadingDialog(
                    success = true,
                    fragmentCallback = { a.finish() }
                )
            }
        }
    }
}
