/*
 * Passes an email address to the shared FMAuthorizer instance and returns its result.
 */
package com.sina.mail.fmcore

object EmailAuthUtil {

    /**
     * @param email 邮箱地址
     */
    fun authorizeEmail(email: String): String {
        return FMAuthorizer.instance.authorize(email)
    }

}
