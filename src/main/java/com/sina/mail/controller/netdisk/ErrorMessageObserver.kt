package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import loadstate.AdLoadState
import loadstate.AuthFailure

/**
 * 错误消息观察
 */
class ErrorMessageObserver(
    private val activity: NetDiskFileListActivity
) : Observer<AdLoadState<*>> {

    override fun onChanged(b: AdLoadState<*>) {
        val a = activity
        when (b) {
            is AuthFailure -> {
                // Only AuthFailure produces a toast; all other states are ignored.
                a.showToast(b.error.message)
            }
            else -> {}
        }
    }
}
