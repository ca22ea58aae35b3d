/*
 * Handles JPush broadcasts only while JPush is the selected push type. A new registration ID is
 * handed to PushManager2. A tapped notification's extra string becomes an intent from
 * PushHubActivity.parseIntent, started as a new task. Received messages and notifications are
 * ignored. Failures are logged, and a failed open is also reported to CrashReport.
 */
package com.sina.mail.controller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.sina.lib.common.BaseApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.push.PushHubActivity
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.controller.push.PushTypeUtil
import app.util.common.CommonUtils
import com.tencent.bugly.crashreport.CrashReport

/**
 * 极光推送接受器
 */
class JPushReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    // While another push type is selected, every JPush broadcast is ignored, including
    // registration updates.
    if(PushTypeUtil.PushType.JPUSH != CommonUtils.currentPushType()){
      return
    }
    when (intent?.action) {
      JPushInterface.ACTION_REGISTRATION_ID -> {
        // The ID is read from the SDK using the app instance, not from the intent; a null or empty
        // ID leaves PushManager2 unchanged.
        val rid = JPushInterface.getRegistrationID(BaseApp.instance)
        if (rid.isNullOrEmpty()) {
          SMLog.getInstance().warn("PUSH", "JPushReceiver.onReceive get rid error, rid = $rid")
        } else {
          PushManager2.updateRegistrationID(rid)
        }
      }
      // 收到消息或通知时不做处理
      JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_NOTIFICATION_RECEIVED,
      -> {
      }
      JPushInterface.ACTION_NOTIFICATION_OPENED -> {
        val pushExtra = intent?.extras?.getString(JPushInterface.EXTRA_EXTRA)
        if (context != null && pushExtra != null) {
          context.startActivity(PushHubActivity.parseIntent(context, pushExtra).apply {
            // A broadcast receiver's context has no activity task, so NEW_TASK is required to
            // start the activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
          })
        } else {
          val msg = "JPushReceiver.onReceive open error, context = $context, intent = $intent, extras = ${intent?.extras}"
          SMLog.getInstance().error("PUSH", msg)
          CrashReport.postCatchedException(java.lang.RuntimeException(msg))
        }
      }
      else -> {
        SMLog.getInstance().warn("PUSH", "JPushReceiver.onReceive error action = ${intent?.action}")
      }
    }
  }
}
