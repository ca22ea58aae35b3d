/*
 * Enables vivo push through PushClient once isAvailable passes, handing turnOnPush a
 * ComposeInsetsTabListener built from this controller; unlike the other controllers it takes no
 * config.
 */
package com.sina.mail.lib.push

import app.push.PushLog
import com.sina.mail.controller.compose.ComposeInsetsTabListener
import com.vivo.push.PushClient

class VivoPushController : PushController() {
    override val platform: SMPush.Platform = SMPush.Platform.VIVO

    override fun init() {
        if (!isAvailable()) return

        PushLog.d("Init platform $platform")
        PushClient.getInstance(SMPush.appContext)
            .turnOnPush(ComposeInsetsTabListener(this))
    }
}
