/*
 * Receives events from the SPNS push client and dispatches them by type. A packet with non-empty
 * data goes to SMPush.intentFactory, together with a new-task Intent for SMPush.pushClass that
 * carries the data. An AidEvent makes the current SpnsPushController fetch and save its token, and
 * a StatusEvent's message is logged. Any exception raised while dispatching is caught and printed,
 * so a failing event never escapes onEvent.
 */
package com.sina.mail.lib.push.receiver

import android.content.Intent
import android.os.IBinder
import app.push.dispatch.AidEvent
import app.push.dispatch.Event
import app.push.dispatch.PacketEvent
import app.push.dispatch.StatusEvent
import app.push.log.PushLog
import com.sina.mail.lib.push.SMPush
import com.sina.push.spns.receiver.PushMsgRecvService
import e.q.b.j.push.PushHolder
import e.q.b.j.push.SpnsPushController

internal class SpnsPushService : PushMsgRecvService() {
    override fun onEvent(event: Event<*>?) {
        PushLog.debug(TAG, "onPush event:$event")
        if (event == null) {
            return
        }

        try {
            when (event) {
                is PacketEvent -> {
                    val packet = event.packet ?: return
                    val data = packet.data
                    PushLog.debug(TAG, "onPush data:${data}")

                    if (data.isNullOrEmpty()) {
                        return
                    }

                    // Without an intentFactory the packet is dropped; when present, the factory
                    // decides how the prepared Intent is launched.
                    val launcher = SMPush.intentFactory ?: return

                    val i = Intent(applicationContext, SMPush.pushClass).apply {
                        putExtra("pushExtraInfo", data)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    launcher.launch(this, data, i)
                    return
                }

                is AidEvent -> {
                    // If no controller is set, the exception thrown here is caught below and only
                    // printed, so the token is not fetched.
                    val push = PushHolder.current ?: throw IllegalStateException("SMPush not init")
                    (push as SpnsPushController).fetchAndSaveToken()
                    return
                }

                is StatusEvent -> {
                    PushLog.info(event.message.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning null means clients cannot bind to this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        private const val TAG = "SpnsPushService"
    }
}
