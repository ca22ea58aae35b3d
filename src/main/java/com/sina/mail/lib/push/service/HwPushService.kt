/*
 * Huawei HMS message service that saves each new non-empty token on the HuaweiPushController held
 * in PushHolder.current. Empty tokens and SDK token failures are reported to SMPush.errorListener
 * as PushTokenError. Received messages are only logged. Its private SMPushLog matches the one
 * beside MiPushReceiver and writes only while SMPush.debugEnabled is true.
 */
package com.sina.mail.lib.push.service

import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.sina.mail.lib.push.SMPush
import com.sina.mail.lib.push.error.PushTokenError
import e.q.b.j.push.HuaweiPushController
import e.q.b.j.push.PushHolder

internal class HwPushService : HmsMessageService() {
    override fun onMessageReceived(message: RemoteMessage) {
        SMPushLog.i(TAG, "onMessageReceived $message")
    }

    override fun onNewToken(token: String?) {
        if (token.isNullOrEmpty()) {
            SMPushLog.e(TAG, "Empty token $token")
            SMPush.errorListener?.onError(SMPush.Platform.MI, PushTokenError("Empty token $token"))
        } else {
            // Throws when PushHolder holds no controller; a controller of another type only logs,
            // and the token is lost.
            val push = PushHolder.current ?: throw IllegalStateException("SMPush not init")
            if (push is HuaweiPushController) {
                push.saveToken(token)
            } else {
                SMPushLog.e(TAG, "$push not support huawei token")
            }
        }
    }

    override fun onTokenError(e: Exception) {
        SMPushLog.e(TAG, "onTokenError", e)
        // The SDK exception becomes the cause, so listeners can inspect the original failure.
        SMPush.errorListener?.onError(SMPush.Platform.MI, PushTokenError(e))
    }

    companion object {
        private const val TAG = "HwPushService"
    }
}

// 仅在调试模式下输出日志，tag 为空时使用 "SMPush"
private object SMPushLog {
    fun i(tag: String, message: String) {
        if (SMPush.debugEnabled) {
            Log.i(if (tag.isNotEmpty()) "SMPush[$tag]" else "SMPush", message, null)
        }
    }

    fun e(tag: String, message: String, tr: Throwable? = null) {
        if (SMPush.debugEnabled) {
            Log.e(if (tag.isNotEmpty()) "SMPush[$tag]" else "SMPush", message, tr)
        }
    }
}
