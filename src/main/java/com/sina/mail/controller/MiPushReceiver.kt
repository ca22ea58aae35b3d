/*
 * Receives Xiaomi push callbacks. When a notification is clicked, its "sm_act" extra is turned by
 * PushHubActivity.parseIntent into an intent started as a new task. A successful register command
 * hands its first argument to PushManager2.tokenListener as the MI platform token. Arrived
 * notifications and other command results are ignored. Failures are logged, and a bad click is
 * also reported to CrashReport.
 */
package com.sina.mail.controller

import android.content.Context
import android.content.Intent
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.push.PushHubActivity
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.lib.push.SMPush
import com.tencent.bugly.crashreport.CrashReport
import com.xiaomi.mipush.sdk.ErrorCode
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * 小米推送接受器
 */
class MiPushReceiver: PushMessageReceiver() {

  /**
   * 客户端点击事件: 通知打开
   */
  override fun onNotificationMessageClicked(context: Context?, pushMsg: MiPushMessage?) {

    val msgExtra = pushMsg?.extra
    // A missing context, a missing extra map or a null or empty "sm_act" value ends the click
    // here, so the non-null assertion below always holds.
    if (context == null || msgExtra == null || msgExtra["sm_act"].isNullOrEmpty()) {
      val msg = "MiPushReceiver onNotificationMessageClicked error, context = $context, pushMsg = $pushMsg"
      SMLog.getInstance().error("PUSH", msg)
      CrashReport.postCatchedException(java.lang.RuntimeException(msg))
      return
    }
    val pushExtra = msgExtra["sm_act"]
    context.startActivity(PushHubActivity.parseIntent(context, pushExtra!!).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
  }

  /**
   * 客户端接收通知事件，不做处理
   */
  override fun onNotificationMessageArrived(context: Context?, pushMsg: MiPushMessage?) {

  }

  /**
   * 客户端发送事件回调:注册回执
   */
  override fun onReceiveRegisterResult(context: Context?, cmdMsg: MiPushCommandMessage?) {
    if(cmdMsg == null) {
      SMLog.getInstance().warn("PUSH","MiPushReceiver.onReceiveRegisterResult error, cmdMsg = $cmdMsg")
      return
    }
    val command = cmdMsg.command
    val arguments = cmdMsg.commandArguments // 命令参数
    // Only register commands are handled; any other command passes through without logging.
    if(MiPushClient.COMMAND_REGISTER == command) {
      if(cmdMsg.resultCode == ErrorCode.SUCCESS.toLong()){
        // The registration ID is the first command argument; a null or empty argument list gives
        // null, which is logged instead of passed on.
        val regId = if(arguments != null && arguments.isNotEmpty()) arguments[0] else null
        if (regId.isNullOrEmpty()) {
          SMLog.getInstance().warn("PUSH", "MiPushReceiver.onReceiveRegisterResult register error, arguments = ${arguments?.joinToString()}")
        } else {
          PushManager2.tokenListener.onMessage(SMPush.Platform.MI, null, regId)
        }
      } else {
        SMLog.getInstance().warn("PUSH","MiPushReceiver.onReceiveRegisterResult register error, cmdMsg = $cmdMsg")
      }
    }
  }

  /**
   * 客户端命令发送、服务器回执事件回调
   */
  override fun onCommandResult(context: Context?, cmdMsg: MiPushCommandMessage?) {

  }
}
