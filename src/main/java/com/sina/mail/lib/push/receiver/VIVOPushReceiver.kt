/*
 * Handles Vivo push SDK callbacks. A clicked notification's skipContent is put under
 * "pushExtraInfo" in a new-task Intent for SMPush.pushClass. A received registration id is saved
 * as the token on the VivoPushController held in PushHolder.current. An empty id is reported to
 * SMPush.errorListener as a PushTokenError for the VIVO platform. A missing controller throws
 * IllegalStateException, and a controller of another type is only logged.
 */
package com.sina.mail.lib.push.receiver

import android.content.Context
import android.content.Intent
import app.push.log.PushLog
import com.sina.mail.lib.push.SMPush
import com.sina.mail.lib.push.error.PushTokenError
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import e.q.b.j.push.PushHolder
import e.q.b.j.push.VivoPushController

internal class VIVOPushReceiver : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        val pushMsg = message?.skipContent
        PushLog.info(TAG, " Vivo: onNotificationMessageClicked: $pushMsg")

        // A null message makes pushMsg null as well, so it takes this logging branch rather than
        // starting an activity.
        if (context == null || pushMsg.isNullOrEmpty()) {
            PushLog.error(TAG, "VIVOPushReceiver ->processMessage error, context = $context, dataMessage = $message")
        } else {
            val i = Intent(context, SMPush.pushClass).apply {
                putExtra("pushExtraInfo", pushMsg)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        PushLog.debug(TAG, " Vivo: regId: $regId")
        if (regId.isNullOrEmpty()) {
            PushLog.error(TAG, "Empty token $regId")
            SMPush.errorListener?.onError(SMPush.Platform.VIVO, PushTokenError("Empty token $regId"))
        } else {
            // A null PushHolder.current means no controller has been set, so this throws instead
            // of dropping the id.
            val push = PushHolder.current ?: throw IllegalStateException("SMPush not init")
            if (push is VivoPushController) {
                push.saveToken(regId)
            } else {
                PushLog.error(TAG, "$push not support vivo token")
            }
        }
    }

    companion object {
        private const val TAG = "VIVOPushReceiver"
    }
}
