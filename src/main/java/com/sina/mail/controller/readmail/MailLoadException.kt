/*
 * Carries a numeric load-failure code. When no message is passed, the message is chosen by the
 * code from the five companion constants, and any other code gets an empty message.
 */
package com.sina.mail.controller.readmail

class MailLoadException(
    val code: Int,
    message: String? = null
) : RuntimeException(
    message ?: when (code) {
        ACCOUNT_NOT_FOUND -> "所属账号不存在，请重新登录"
        FOLDER_NOT_FOUND -> "所属邮件夹不存在，可能已被移动或删除"
        MAIL_LOAD_FAIL -> "邮件下载失败，请重试"
        BODY_LOAD_FAIL -> "邮件正文下载失败，请重试"
        MAIL_NOT_FOUND -> "邮件不存在，可能已被移动或删除"
        else -> ""
    }
) {

    override fun toString(): String {
        return "${MailLoadException::class.java.simpleName}{$code, $message}"
    }

    companion object {
        const val ACCOUNT_NOT_FOUND = 1
        const val FOLDER_NOT_FOUND = 2
        const val MAIL_LOAD_FAIL = 3
        const val BODY_LOAD_FAIL = 4
        const val MAIL_NOT_FOUND = 5
    }

}
