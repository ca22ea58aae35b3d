/*
 * Registers a notification channel with the system NotificationManager on Android O and above and
 * returns its ID, so the result can go straight to a push client as a channel argument.
 */
package com.sina.mail.lib.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

object NotificationChannelHelper {
    /**
     * 创建通知渠道
     * @param channelId 渠道ID
     * @param channelName 渠道名称
     * @return channelId
     */
    fun createNotificationChannel2(application: Application, importance: Int, channelId: String, channelName: String): String {
        // Channels only exist from API 26, so older devices create nothing and get an empty string
        // instead of the ID.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            val service =
                application.getSystemService(Application.NOTIFICATION_SERVICE) as NotificationManager
            service.createNotificationChannel(notificationChannel)
            channelId
        } else {
            ""
        }
    }
}
