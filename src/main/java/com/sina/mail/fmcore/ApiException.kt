/*
 * Carries a server error code as an SMException whose message comes from
 * FMApiManager.errorMsgParser for that code, falling back to alternateMessage and then to a fixed
 * default text. The companion names the known codes, and isAuthException sorts a subset of them
 * into authentication failures. Callers compare code against these constants to choose how to
 * react.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.SMException
import com.sina.mail.fmcore.rest.FMApiManager

class ApiException(
    val code: Int,
    alternateMessage: String? = null
) : SMException(FMApiManager.errorMsgParser?.invoke(code) ?: (alternateMessage ?: "未知异常"), null) {

    init {
        // Keeps only the first element, the innermost frame where the exception was built; a trace
        // of zero or one frame is left unchanged.
        if (stackTrace.size > 1) {
            stackTrace = stackTrace.copyOf(1)
        }
    }

    /**
     * Each constant is compared with code by plain Int equality, and all values here are distinct,
     * so every name matches exactly one server code.
     */
    companion object {

        // 付费用户过期提示
        const val VIP_EXPIRED = 11506
        const val CAN_NOT_WITHDRAW_MESSAGE = 50102

        // 不支持该账号登录
        const val ACCOUNT_NOT_SUPPORTED = 11503
        const val EMPTY_DATA = 900100
        const val SHUTDOWN_ACCOUNT_ERROR_11517 = 11517
        const val SHUTDOWN_ACCOUNT_ERROR_11518 = 11518
        const val SHUTDOWN_ACCOUNT_VERIFY_PHONE_11625 = 11625
        const val MAIL_ILLEGALITY_NAME_11612 = 11612
        const val MAIL_ILLEGALITY_NAME_11613 = 11613
        const val MAIL_ILLEGALITY_NAME_11614 = 11614
        const val MAIL_ILLEGALITY_NAME_11622 = 11622
        const val ERROR_FORMAT_PHONE = 11615
        const val PHONE_VERIFY_TOO_MATCH = 11617
        const val UN_RECEIVED_SMS = 11619
        const val MAIL_ALEADY_EXIT_11508 = 11508
        const val AI_RESULT_POLLING = 14032

        // AI接口，请求超时
        const val AI_INTERFACE_TIMEOUT = 11599

        // 主邮箱未激活，其他手机号未激活
        const val SEND_MAIL_PHONE_NO_ACTIVATED = 11576

        //邮箱容量超限
        const val SEND_MAIL_EXCEEDING_CAPACITY = 11570

        // 手机号格式不支持
        const val PHONE_NOT_SUPPORT = 11632

        // 绑定手机签名
        const val BINDING_PHONE_VERIFY = 13006

        //邮件或者手机号码正则不支持
        const val EMAIL_NOT_SUPPORT = 10523
        const val ACCOUNT_FORBIDEN = 11507 // 账号禁止
        const val TOKEN_EXPIRED = 10505
        const val TOKEN_ERROR = 10520
        const val WRONG_PASSWORD = 10521
        const val LOGIN_EMAIL_NOT_BIND_SINA_MAIL = 10530
        const val MISS_DEVICEID = 11591

        // 邮箱不存在
        const val EMAIL_IS_NOT_EXIST = 10522
        const val WEIBO_PASS_NOT_BIND_MOBILE = 11626

        //微博过期需要重新登录错误码
        const val WEIBO_AUTH_REFRESH_TOKEN = 10519
        const val LOGIN_ACTIVATE_MAIL_ERROR = 11589
        const val WITHDRAW_MESSAGE_NO_F_PLUS = 10642
        const val FAIL_WITHDRAW_MESSAGE = 50103
        const val WRONG_PWD_TOO_MANY = 10524
        const val ACCOUNT_NON_FROZEN = 11509
        const val NEED_ROBOT_CHECK = 10525
        const val SECONDARY_AUTH_KEY_ERROR = 10526
        const val SECONDARY_AUTH_ALREADY_SUCCEEDED = 10527

        // 该邮件目录不存在
        const val FOLDER_DELETE_NOT_FIND = 13512
        const val CLOUD_ATT_EXPIRED_OR_CANCELED = 12607
        const val CLOUD_ATT_NEED_PICK_CODE = 12608
        const val CLOUD_ATT_PICK_CODE_ERROR = 12609
        const val CLOUD_ATT_SHARE_EXPIRED = 12617
        const val OFFLINE_REENTER_PWD = 10540

        // 激活失败
        const val ACTIVE_USER_FAIL = 11592

        // 解冻失败
        const val UNFREEZE_FAIL = 13001

        // 解冻提交手机号
        const val UNFREEZE_PHONE_SUBMIT = 13002
        const val ACCOUNT_NON_EXISTENT = 11511
        const val MAIL_SHOULD_ACTIVATION = 11512
        const val SEND_MAIL_LIMIT = 11551
        const val SEND_MAIL_MOBILE_VERIFICATION = 11547
        const val NEED_WEI_BO_VERIFY = 13010
        const val FAIL_WITHDRAW_MESSAGE_NOT_SINA_EMAIL = 50104
        const val FAIL_WITHDRAW_MESSAGE_OUT_DATE = 50105
        const val HAS_WITHDRAW_MESSAGE = 50106
        const val UNBINDING_PHONE_VERIFY = 13008
    }


    /**
     * Returns true for ten codes, three in the first branch and seven in the second; both branches
     * give true, so the split only groups them. Any other code gives false, e.g. 10521 returns
     * true while 10505 returns false.
     */
    fun isAuthException(): Boolean {
        return when (code) {
            WEIBO_AUTH_REFRESH_TOKEN, TOKEN_ERROR, WRONG_PASSWORD -> true

            ACCOUNT_FORBIDEN,
            OFFLINE_REENTER_PWD,
            VIP_EXPIRED,
            ACCOUNT_NOT_SUPPORTED,
            EMAIL_IS_NOT_EXIST,
            EMAIL_NOT_SUPPORT,
            WRONG_PWD_TOO_MANY,
                -> true

            else -> false
        }
    }
}
