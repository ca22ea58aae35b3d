/*
 * Registers with Mi push using the configured app id and key, then sends the Mi SDK's own log
 * output to logcat.
 */
package e.q.b.j.push

import android.content.Context
import android.util.Log
import app.push.log.PushLog
import com.sina.mail.lib.push.SMPush
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Mi Push Controller
 */
class MiPushController(val config: SMPush.AppIdKeyConfig) : PushController() {

    private val platform = SMPush.Platform.MI

    override fun getPlatform() = platform

    override
    fun initPlatform() {
        PushLog.debug("", "Init platform ${getPlatform()}")
        val context: Context = SMPush.appContext
        val appId = config.appId
        // The config's appKey is passed as the app token argument of registerPush.
        val appToken = config.appKey
        MiPushClient.registerPush(context, appId, appToken)

        val logger = MiPushLogger()
        val application = SMPush.appContext
        Logger.setLogger(application, logger)
    }

    /**
     * Forwards Mi SDK log lines to logcat under one tag: plain messages at info level, and
     * messages with a throwable at error level. All output is dropped while SMPush.debugEnabled is
     * false.
     */
    class MiPushLogger : LoggerInterface {
        override fun log(content: String) {
            if (SMPush.debugEnabled)
                Log.i("SMPush[MiPushController]", content, null)
        }

        override fun log(content: String, t: Throwable) {
            if (SMPush.debugEnabled)
                Log.e("SMPush[MiPushController]", content, t)
        }

    }
}
