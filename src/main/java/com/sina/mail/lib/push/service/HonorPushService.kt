/*
 * Receives Honor push token updates and hands each non-empty token to the current push controller
 * when it is a HonorPushController, logging an error otherwise.
 */
package com.sina.mail.lib.push.service

import app.push.PushLog
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.sina.mail.lib.push.HonorPushController
import e.q.b.j.push.PushHolder

class HonorPushService : HonorMessageService() {

    override fun onMessageReceived(msg: HonorPushDataMsg?) {

    }

    override fun onNewToken(token: String?) {
        // Null or empty tokens are dropped, so nothing is saved or logged for them.
        if (token.isNullOrEmpty()) return

        val controller = PushHolder.current
        // Only a Honor controller can store the token; any other controller, including null, is
        // logged instead.
        if (controller is HonorPushController) {
            controller.saveToken(token)
        } else {
            PushLog.logError("", "$controller not support honor token", null)
        }
    }

}
