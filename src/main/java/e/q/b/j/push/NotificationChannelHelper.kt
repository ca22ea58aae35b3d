/*
 * Creates notification channels and returns the id to post with, so callers can share one code
 * path across Android versions. From API 26 the channel is registered and its id returned. Below
 * that, channels do not exist and an empty string comes back.
 */
package e.q.b.j.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.sina.mail.lib.push.SMPush

class NotificationChannelHelper {

    /** 运营推广通知 通道 id */
    val NOTIFICATION_CHANNEL_ID_MARKETING = "SinaMarketChannel"

    fun getMarketChannel(): String {
        return createChannel(SMPush.appContext, NOTIFICATION_CHANNEL_ID_MARKETING, "邮箱运营推广通知", NotificationManager.IMPORTANCE_DEFAULT)
    }

    fun createChannel(context: Context, channelId: String, channelName: String, importance: Int): String {
        // 8.0 支持通道设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    channelName, importance)

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
            return channelId
        } else {
            return ""
        }
    }
}
