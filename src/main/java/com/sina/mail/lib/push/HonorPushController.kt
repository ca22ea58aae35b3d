package com.sina.mail.lib.push

import app.push.log.PushLog
import com.hihonor.push.sdk.HonorPushClient
import e.q.b.j.push.PushController

/**
 * Honor push: the token comes to [com.sina.mail.lib.push.service.HonorPushService.onNewToken],
 * which saves it through this controller.
 */
class HonorPushController : PushController() {

    override fun getPlatform() = SMPush.Platform.HONOR

    override fun initPlatform() {
        PushLog.debug("", "Init platform ${getPlatform()}")
        HonorPushClient.getInstance().init(SMPush.appContext, true)
    }
}
