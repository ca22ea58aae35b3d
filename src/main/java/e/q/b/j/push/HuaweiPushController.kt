/*
 * Gets a Huawei push token on a background coroutine and passes it to saveToken. initPlatform
 * returns at once, and the token, if any, arrives later. An empty token is dropped without any
 * report. Any exception goes to SMPush.errorListener instead of the caller. requestToken ignores
 * its activity and simply runs initPlatform again.
 */
package e.q.b.j.push

import android.app.Activity
import app.push.log.PushLog
import com.huawei.hms.aaid.HmsInstanceId
import com.sina.mail.lib.push.SMPush
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HuaweiPushController(val config: SMPush.AppIdConfig) : PushController() {

    private val platform = SMPush.Platform.HUAWEI

    override fun getPlatform() = platform


    /** Fetches the token again, as the entry screen and the privacy consent ask for it. */
    fun requestToken(activity: Activity) = initPlatform()

    override fun initPlatform() {
        PushLog.debug("", "Init platform ${getPlatform()}")

        val context = SMPush.appContext
        // 在 IO 线程获取推送 token
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val token = HmsInstanceId.getInstance(context).getToken(config.appId, "HCM")
                if (!token.isNullOrEmpty()) {
                    saveToken(token)
                }
            } catch (e: Exception) {
                SMPush.errorListener?.onError(platform, e)
            }
        }
    }
}
