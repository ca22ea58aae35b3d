/*
 * Email-and-password server config; withPwd builds a new one keeping the email.
 */
package com.sina.mail.core

/**
 * 密码认证凭据
 */

data class PwdServerConfig(override val email: String,
                               val pwd: String
                                ):HasEmail
{
    fun withPwd(pwd: String): PwdServerConfig {
        return PwdServerConfig(email, pwd)
    }
}
