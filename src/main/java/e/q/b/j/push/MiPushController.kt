package e.q.b.j.push

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import app.push.log.PushLog
import com.sina.mail.lib.push.SMPush
import com.xiaomi.push.ia
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import e.t.c.a.f0
import e.t.c.a.h_2
import e.t.c.a.k_2
import e.t.d.c6
import e.t.d.d6
import e.t.d.h6.x
import e.t.d.i6
import java.util.concurrent.TimeUnit

/**
 * Mi Push Controller
 */
class MiPushController(val config: SMPush.AppIdKeyConfig) : PushController() {

    private val platform = SMPush.Platform.MI

    override fun getPlatform() = platform

    override
    fun initPlatform() {
        PushLog.debug("Init platform ${getPlatform()}")
        val context: Context = SMPush.appContext
        val appId = config.appId
        val appToken = config.appKey
        val callback = k_2()
        h_2.g(context, "context")
        h_2.g(appId, "appID")
        h_2.g(appToken, "appToken")
        // The application context is preferred; the given context is only the fallback when it is
        // null.
        h_2.a_4 = context.applicationContext
        if (h_2.a_4 == null) {
            h_2.a_4 = context
        }
        // The context resolved above is also what the receiver setup below uses.
        val clientContext = h_2.a_4
        i6.a = clientContext.applicationContext

        // 动态注册网络状态监听
        if (!NetworkStatusReceiver.b) {
            // Any failure here is logged and does not stop the rest of initialization.
            val receiverContext = h_2.a_4
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                filter.addCategory("android.intent.category.DEFAULT")
                val applicationContext = receiverContext.applicationContext
                val receiver = NetworkStatusReceiver(null)
                // When there is no application context, registration is skipped without an error.
                applicationContext?.registerReceiver(receiver, filter, null, c6.a())
                val name = ComponentName(receiverContext, NetworkStatusReceiver::class.java)
                c6.a().post(d6(receiverContext, name))
            } catch (t: Throwable) {
                e.e.a.a.a.Y("dynamic register network status receiver failed:", t)
            }
        }

        val pushConfig = f0.d(h_2.a_4)
        pushConfig.b_3 = callback
        pushConfig.c = x.b(pushConfig.a).f(ia.AggregatePushSwitch.a(), true)
        val scheduler = e.t.d.f_2.a(clientContext)
        val registerTask = e.t.c.a.c(appId, appToken, null, null)
        scheduler.a_4.schedule(registerTask, 0, TimeUnit.SECONDS)

        // Library logging is attached only after the register task has been scheduled.
        val logger = MiPushLogger()
        val application = SMPush.appContext
        e.t.c.a.b.a(application, logger)
    }

    /**
     * Forwards library log output to Logcat only while SMPush debugging is on; otherwise messages
     * are dropped.
     */
    class MiPushLogger : e.t.a.a.a.a {
        override fun a(content: String) {
            if (SMPush.debugEnabled)
                Log.i("SMPush[MiPushController]", content, null)
        }

        override fun b(content: String, t: Throwable) {
            if (SMPush.debugEnabled)
                Log.e("SMPush[MiPushController]", content, t)
        }

    }
}
