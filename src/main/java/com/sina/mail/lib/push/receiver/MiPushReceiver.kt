/*
 * Handles callbacks from the Xiaomi push SDK. Command results and arrived notifications are only
 * logged. A clicked notification opens SMPush.pushClass with the message content. A successful
 * register result hands its first argument, as a token, to the MiPushController held in
 * PushHolder.current. Empty tokens are not saved; they go to SMPush.errorListener as a
 * PushTokenError, and the file-private SMPushLog writes to Logcat only while SMPush.debugEnabled
 * is true.
 */
package com.sina.mail.lib.push.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import com.sina.mail.lib.push.SMPush
import com.sina.mail.lib.push.error.PushTokenError
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import e.q.b.j.push.MiPushController
import e.q.b.j.push.PushHolder

internal class MiPushReceiver : PushMessageReceiver() {
    override fun onCommandResult(context: Context?, commandMessage: MiPushCommandMessage) {
        SMPushLog.i(TAG, "onCommandResult $commandMessage")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        SMPushLog.i(TAG, "onNotificationMessageArrived $message")
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        val pushMsg = message.content
        // A null context or empty content cannot start an activity, so the click is only logged,
        // with the whole message object for context.
        if (context == null || pushMsg.isNullOrEmpty()) {
            SMPushLog.e(TAG, "onNotificationMessageClicked error, context = $context, pushMsg = $message")
        } else {
            // The content travels under the extra key "pushExtraInfo"; FLAG_ACTIVITY_NEW_TASK is
            // required because a receiver context is not an Activity.
            val i = Intent(context, SMPush.pushClass).apply {
                putExtra("pushExtraInfo", pushMsg)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onReceiveRegisterResult(context: Context?, commandMessage: MiPushCommandMessage) {
        // Only the "register" command is handled; results for any other command are ignored here.
        if ("register" == commandMessage.command) {
            // A result code of 0 is treated as success; any other code is logged and no token is
            // saved.
            if (commandMessage.resultCode == 0L) {
                // The token is the first command argument; a null or empty argument list yields
                // null, which is then reported as an empty token.
                val t = commandMessage.commandArguments?.firstOrNull()

                if (t.isNullOrEmpty()) {
                    SMPushLog.e(TAG, "Empty token $t")
                    SMPush.errorListener?.onError(SMPush.Platform.MI, PushTokenError( "Empty token $t"))
                } else {
                    // Throws IllegalStateException when no controller is set; a controller of
                    // another type only logs, and the token is dropped.
                    val push = PushHolder.current ?: throw IllegalStateException("SMPush not init")
                    if (push is MiPushController) {
                        push.saveToken(t)
                    } else {
                        SMPushLog.e(TAG, "$push not support mi token")
                    }
                }
            } else {
                SMPushLog.e(TAG, "onReceiveRegisterResult register error, cmdMsg = $commandMessage")
            }
        }
    }

    companion object {
        private const val TAG = "MiPushReceiver"
    }
}

// 仅在调试模式下输出日志，tag 为空时使用 "SMPush"
private object SMPushLog {
    fun i(tag: String, message: String) {
        if (SMPush.debugEnabled) {
            Log.i(if (tag.isNotEmpty()) "SMPush[$tag]" else "SMPush", message, null)
        }
    }

    /**
     * When tr is given, it is passed to Log.e so its stack trace is logged too.
     */
    fun e(tag: String, message: String, tr: Throwable? = null) {
        if (SMPush.debugEnabled) {
            Log.e(if (tag.isNotEmpty()) "SMPush[$tag]" else "SMPush", message, tr)
        }
    }
}
