/*
 * Sets up notification channels and registers with the Heytap push service, saving the
 * registration id as the token. PushHolder.current must be set before initPlatform runs, or it
 * throws IllegalStateException. Channels are chosen by the ordinal of the current controller's
 * platform, and registration starts after that. Notification permission is requested as soon as
 * register returns, without waiting for its callback.
 */
package e.q.b.j.push

import android.app.NotificationManager
import android.text.TextUtils
import android.util.Log
import app.push.log.PushLog
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.sina.mail.lib.push.SMPush

class OppoPushController(val config: SMPush.AppKeySecretConfig) : PushController() {

    private val platform = SMPush.Platform.OPPO

    override fun getPlatform() = platform


    override fun initPlatform() {

        // 按当前推送平台创建通知通道
        val helper = NotificationChannelHelper()
        val current = PushHolder.current ?: throw IllegalStateException("SMPush not init")
        // Ordinal 2 gets a high-importance system channel plus the marketing channel, ordinal 4
        // gets only the marketing channel, and every other platform gets none. The returned
        // channel ids are discarded.
        when (current.getPlatform().ordinal) {
            2 -> {
                helper.createChannel(SMPush.appContext, "SinaMailSystemNotification", "邮箱系统通知", NotificationManager.IMPORTANCE_HIGH)
                helper.getMarketChannel()
            }

            4 -> helper.getMarketChannel()

            else -> {}
        }


        PushLog.debug("", "Init platform ${getPlatform()}")

        HeytapPushManager.register(SMPush.appContext, config.appKey, config.appSecret, object : ICallBackResultService {
            override fun onRegister(code: Int, regId: String?) {
                PushLog.debug("", "oppo onRegister code: $code :: RegId : $regId")

                // A regId is saved only when code is 0 and the id is non-null and non-empty, so
                // the non-null assertion below cannot fail.
                if (code == 0 && !TextUtils.isEmpty(regId)) {
                    saveToken(regId!!)
                }
            }

            override fun onUnRegister(p0: Int) {}

            override fun onSetPushTime(p0: Int, p1: String?) {}

            override fun onGetNotificationStatus(code: Int, status: Int) {}

            override fun onGetPushStatus(code: Int, p1: Int) {
                PushLog.debug("", "oppo onGetPushStatus: code $code :: RegId : $p1")
            }

            override fun onError(code: Int, p1: String?) {
                val msg = "oppo onError: code: $code; p1: $p1"
                if (SMPush.debugEnabled)
                    Log.e("SMPush", msg, null)
            }

        })
        HeytapPushManager.requestNotificationPermission()
    }
}
