/*
 * Base for per-platform push controllers: subclasses name their platform and do their setup in
 * init, while saveToken compares a new token with the one stored under "sm_push", persists it only
 * when it differs, then hands old and new values to the message listener.
 */
package com.sina.mail.lib.push

import android.content.Context
import app.push.PushLog
import app.push.PushTokenStore

abstract class PushController {
    abstract val platform: SMPush.Platform

    abstract fun init()

    fun isAvailable(): Boolean {
        // Availability depends only on the factory having a selected controller, not on this
        // instance; otherwise the error listener gets a bare RuntimeException.
        return if (PushControllerFactory.controller != null) {
            true
        } else {
            SMPush.errorListener?.onError(platform, RuntimeException())
            false
        }
    }

    @Synchronized
    fun saveToken(token: String) {
        if (!isAvailable()) return

        PushLog.d("save token: $token, platform:${platform.name}")
        val preToken = SMPush.appContext.getSharedPreferences("sm_push", Context.MODE_PRIVATE)
            .getString("token", "")!!
        if (token != preToken) {
            PushTokenStore.saveToken(token, platform)
        }
        SMPush.messageListener?.onMessage(platform, preToken, token)
    }
}
