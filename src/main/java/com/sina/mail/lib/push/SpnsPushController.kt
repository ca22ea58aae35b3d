/*
 * Sets up the SPNS push client from an SpnsConfig and reports its AID as the push token. init
 * creates a channel with IMPORTANCE_NONE, then initializes, registers, enables and starts the
 * client in that order, sending any exception to the error listener. fetchToken later reads the
 * AID and passes it through saveToken.
 */
package com.sina.mail.lib.push

import android.app.Application
import android.app.NotificationManager
import app.push.PushLog
import logging.DebugLogger
import spns.SpnsClient

class SpnsPushController(
    val config: SMPush.SpnsConfig
) : PushController() {
    override val platform: SMPush.Platform = SMPush.Platform.SPNS

    override fun init() {
        if (!isAvailable()) return

        PushLog.d("Init platform $platform")
        runCatching {
            val context: Application = SMPush.appContext
            val spnsClient = SpnsClient.getInstance(context)
            // On devices below O this is an empty string, and it is passed to initialize
            // unchanged.
            val channelId =
                NotificationChannelHelper.createNotificationChannel2(context, NotificationManager.IMPORTANCE_NONE, "SinaSpnsChannel", "邮箱系统通知")
            spnsClient.initialize(
                config.appId,
                SMPush.appContext.packageName,
                config.appKey,
                config.serviceAction,
                config.receiverAction,
                config.vendor,
                config.channelId,
                channelId
            )
            spnsClient.register()
            spnsClient.setEnabled(true)
            spnsClient.start()
        }.onFailure {
            SMPush.errorListener?.onError(platform, it)
        }
    }

    // 应用内获取AID
    fun fetchToken() {
        if (!isAvailable()) return

        // Unlike init, this is not wrapped in runCatching, so a failure here propagates to the
        // caller.
        val AID = SpnsClient.getInstance(SMPush.appContext).service.fetchAid()
        DebugLogger.d("AID: $AID")
        saveToken(AID)
    }
}
