/*
 * Turns on push through the Vivo PushClient for the app context, passing this controller to a
 * VivoPushListener that serves as the turn-on listener.
 */
package e.q.b.j.push

import app.push.log.PushLog
import com.sina.mail.lib.push.SMPush
import com.vivo.push.PushClient

class VivoPushController : PushController() {

    private val platform = SMPush.Platform.VIVO

    override fun getPlatform() = platform

    override fun initPlatform() {
        PushLog.debug("", "Init platform ${getPlatform()}")

        PushClient.getInstance(SMPush.appContext)
                .turnOnPush(VivoPushListener(this))
    }
}
