/*
 * Runs one of two deferred actions on a target chosen by the action code: recording a splash-ad
 * request timeout before handing the loader to its failure path, or showing the web crash toast on
 * a pay screen.
 */
package com.sina.mail.controller.ad

import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.free.R

/**
 * Action 0 expects a MsSplashAdLoader target. Any other value casts the target to
 * BaseWebViewPayActivity.
 */
class TimeoutToastRunnable(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                (target as MsSplashAdLoader).apply {
                    AdMobClickAgentHelper.instance.onRequestResult("0020219",
                        errorMsg = "requestTimeOut", adReback = false,id = ps)
                    onLoadFailed()
                }
            }

            else -> {
                val activity = target as BaseWebViewPayActivity
                // The message is the web_crash_toast string resource, resolved through the
                // activity itself.
                activity.showToast(activity.getString(R.string.web_crash_toast))
            }

        }
    }
}
