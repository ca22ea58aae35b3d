/*
 * Base for the per-vendor push controllers, which share one token-saving path.
 */
package e.q.b.j.push

import android.content.Context
import app.push.log.PushLog
import app.push.PushTokenStore
import com.sina.mail.lib.push.SMPush

abstract class PushController {

    abstract fun getPlatform(): SMPush.Platform

    abstract fun initPlatform()

    /**
     * Synchronized on the instance, so token callbacks from different threads run one at a time.
     * PushTokenStore is called only when the token differs from the one stored under key token in
     * sm_push. messageListener still receives the old and new tokens on every call.
     */
    @Synchronized
    fun saveToken(token: String) {
        PushLog.debug("", "save token: $token, platform:${getPlatform().name}")

        val sp = SMPush.appContext.getSharedPreferences("sm_push", Context.MODE_PRIVATE)
        val lastToken = sp.getString("token", "")!!

        if (token != lastToken) {
            PushTokenStore.saveToken(token, getPlatform())
        }
        SMPush.messageListener
                ?.onMessage(getPlatform(), lastToken, token)

    }

}
