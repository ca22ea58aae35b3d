/*
 * Two function values handle errors from the mail REST API. The first decides whether a failed
 * request is resent, and the second turns a numeric error code into a user-facing message. The
 * handler blocks the calling thread while a robot check runs on the current activity. It returns
 * the original request only when that check succeeds.
 */
package com.sina.mail.newcore

import com.sina.mail.MailApp
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestTag
import com.sina.mail.fmcore.rest.RobotCheckTag
import com.sina.mail.free.R
import com.sina.mail.newcore.auth.RobotCheckActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response

/**
 * Returns the same request to resend it, or null to keep the failure. Only error 10525 with a
 * RobotCheckTag can produce a retry.
 */
val fmApiErrorInterceptorHandler: (Int, RequestTag, Request, Response) -> Request? =
    handler@{ error, tag, request, response ->
        if (error == 10525 && tag is RobotCheckTag) {
            // 需要人机验证：弹出验证页面，验证通过后重发原请求
            val result = runBlocking {
                // With no current activity, or one that is finishing or destroyed, the result is
                // false and nothing is resent.
                val activity = MailApp.getInstance().currentActivity ?: return@runBlocking false
                if (activity.isFinishing || activity.isDestroyed) {
                    return@runBlocking false
                }

                try {
                    val code = FMApiManager.fetchRobotCheckCode(tag.rsaCode)
                    RobotCheckActivity.startForResultFlow(activity, tag.email, code).first().succeed
                } catch (e: Throwable) {
                    false
                }
            }

            if (result) {
                return@handler request
            }
        }

        return@handler null
    }

/**
 * The parameter holds the error code. Known codes map to a literal text or a string resource, and
 * any other code yields null.
 */
val fmApiErrorMsgParser: (Int) -> String? = { response ->
    val context = MailApp.getInstance()
    when (response) {
        11511 -> "账号不存在"
        11512 -> context.getString(R.string.mail_should_activation)
        11591 -> context.getString(R.string.SAPI_MISS_DEVICEID)
        10505 -> context.getString(R.string.SAPI_ACCESS_TOKEN_EXPIRED)
        10540 -> "此账号已从本台设备中解绑，请重新输入密码，恢复绑定"
        11547 -> context.getString(R.string.send_mail_mobile_verification)
        11570 -> context.getString(R.string.send_mail_exceeding_capacity)
        11589 -> "正在为您初始化邮件服务，可能需要几分钟时间，请稍候再试"
        11617 -> "手机号验证了过多账号, 请更换手机号码验证"
        11619 -> "没有收到短信验证码，请确定是否发送短信"
        11622 -> "邮箱名长度为6-16个字符"
        11625 -> "填写的绑定手机错误，请重新填写。"
        11632 -> "手机号不支持上行短信验证，请更换手机号码"
        13001 -> "解冻失败，请稍后重试"
        11592 -> context.getString(R.string.retry_tips)

        900100 -> context.getString(R.string.SAPI_EMPTY_DATA)
        10521 -> context.getString(R.string.SAPI_WRONG_PASSWORD)
        10522 -> context.getString(R.string.SAPI_EMAIL_IS_NOT_EXIST)
        10523 -> context.getString(R.string.SAPI_ACCOUNT_NOT_SUPPORTED)
        10524 -> "密码错误次数过多，账号被锁定一段时间，请稍后再试。"
        10525 -> "请进行二次认证"
        10526 -> context.getString(R.string.retry_tips)

        11506 -> context.getString(R.string.SAPI_VIP_EXPIRED)
        11507 -> "邮箱账号已被注销，无法登录。"
        11508 -> "邮箱名已存在，请换一个再试试"
        11509 -> "账号没有被冻结"
        11612 -> "邮箱名长度为4-16个字符"
        11613 -> "邮箱名仅支持：a-z、0-9、下划线\"_\"，且下划线不能在首尾"
        11614 -> "该邮箱名禁止注册，请换一个再试试"
        11615 -> "手机号格式不正确"
        else -> null
    }
}
