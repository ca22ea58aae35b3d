/*
 * Configures and starts the SPNS push service, and can later read its aid back as this
 * controller's token. initPlatform saves the app's push config, including a notification channel
 * id, before it enables push and signals app start. Any Throwable raised there, including errors
 * from the SDK, goes to SMPush.errorListener instead of being thrown. fetchAndSaveToken has no
 * such guard, so its exceptions reach the caller.
 */
package e.q.b.j.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.push.log.PushLog
import push.core.PushManager
import com.sina.mail.lib.push.SMPush

class SpnsPushController(val config: SMPush.ExtendedConfig) : PushController() {

    private val platform = SMPush.Platform.SPNS

    override fun getPlatform() = platform

    override fun initPlatform() {
        PushLog.debug("", "Init platform ${getPlatform()}")

        try {
            val pushManager = PushManager.getInstance(SMPush.appContext)
            val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "SinaSpnsChannel"
                // A channel at IMPORTANCE_NONE is blocked, so notifications posted to it are not
                // shown. Below API 26, an empty id is passed instead.
                val channel = NotificationChannel(channelId, "邮箱系统通知", NotificationManager.IMPORTANCE_NONE)

                (SMPush.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .createNotificationChannel(channel)
                channelId
            } else {
                ""
            }

            pushManager.savePushConfig(config.appId,
                    SMPush.appContext.packageName,
                    config.ua,
                    config.serviceAction,
                    config.messageAction,
                    config.chwm,
                    config.from, channelId)
            pushManager.setCanPush(1)
            pushManager.setPushServiceEnabled(true)
            pushManager.onAppStart()

        } catch (e: Throwable) {
            SMPush.errorListener?.onError(SMPush.Platform.SPNS, e)
        }
    }

    fun fetchAndSaveToken() {
        val pushManager = PushManager.getInstance(SMPush.appContext)
        val aid = pushManager.config.aid
        PushLog.debug("", "AID: $aid")
        this.saveToken(aid)
    }
}
