package com.sina.mail.controller

import android.content.Context
import android.os.Bundle
import com.huawei.hms.support.api.push.PushReceiver
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.push.PushManager2
import com.sina.mail.lib.push.SMPush

/**
 * 华为推送服务的消息监听
 */
class HWPushMessageReceiver : PushReceiver() {

  companion object {
    val list = mutableListOf<PushReceiver.Event>()
  }

  override fun onPushState(context: Context?, pushState: Boolean) {
  }

  /**
   * Every payload is left unhandled here; this method always returns false.
   */
  override fun onPushMsg(context: Context?, msg: ByteArray?, bundle: Bundle?): Boolean {
    return false
  }

  /**
   * 向华为推送服务器申请token成功后，或token变化时，返回token值。
   *
   * @param context Context
   *
   * @param token   receiver token
   *
   * @param bundle  Bundle typed extras
   *
   */
  override fun onToken(context: Context?, token: String?, bundle: Bundle?) {
    // A null or empty token is only logged, so the token PushManager2 stored stays as it
    // was.
    if (token.isNullOrEmpty()) {
      SMLog.getInstance().warn("PUSH", "HWPushMessageReceiver onToken error, tokenIn = $token")
    } else {
      PushManager2.tokenListener.onMessage(SMPush.Platform.HUAWEI, null, token)
    }
  }

  override fun onEvent(context: Context?, event: PushReceiver.Event?, bundle: Bundle?) {
    super.onEvent(context, event, bundle)
  }

}
