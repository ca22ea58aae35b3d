/*
 * Sets a badge count through notification objects. On API 26 and later it builds a notification on
 * a fixed channel with setNumber, without posting it. On older releases it uses reflection: it
 * reads the notification's extraNotification field and invokes setMessageCount on it. Reflection
 * failures throw to the caller.
 */
package app.badge

import android.app.Application
import android.app.Notification
import android.os.Build

class NotificationBadgeUpdater: BadgeUpdater {

    override fun setCount(context: Application, count: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0渠道角标处理
            val builder = Notification.Builder(context, "com.sina.mail.free.SPNS")
            builder.setNumber(count)
            builder.build()
        } else {
            val notification = Notification.Builder(context).build()
            val extraNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
            val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.java)
            method.invoke(extraNotification, count)
        }
    }

}
