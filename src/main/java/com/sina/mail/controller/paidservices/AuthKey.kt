/*
 * Models three credential variants that can travel between Android components as Parcelable: an
 * email alone, an email with a password, or a connect code. Each variant also carries an optional
 * prefix and suffix, and buildUrl uses them to wrap a token into a request URL such as
 * "base/p?k=t&s=1".
 */
package com.sina.mail.controller.paidservices

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class AuthKey : Parcelable {
    /**
     * @param email user email
     */
    @Parcelize
    class Auto(
        val email: String,
        override val prefix: String? = null,
        override val suffix: String? = null
    ) : AuthKey()

    /**
     * @param email user email
     * @param pwd   password
     */
    @Parcelize
    class TempTokenByPwd(
        val email: String,
        val pwd: String,
        override val prefix: String?,
        override val suffix: String?
    ) : AuthKey()

    /**
     * @param connectCode connect code
     */
    @Parcelize
    class TempTokenByConnectCode(
        val connectCode: String,
        override val prefix: String?,
        override val suffix: String?
    ) : AuthKey()

    abstract val prefix: String?

    abstract val suffix: String?

    /**
     * 在 URL 中携带 k=token 认证身份.
     */
    fun buildUrl(baseUrl: String, token: String) = StringBuilder(baseUrl).run {
        /**
         * A null or empty prefix adds nothing, so "?k=" follows baseUrl directly.
         */
        if (!prefix.isNullOrEmpty()) {
            append(prefix)
        }

        append("?").run {
            append("k=$token")
        }

        /**
         * A null or empty suffix adds no "&", so the URL ends with the token.
         */
        if (!suffix.isNullOrEmpty()) {
            append("&")
            append(suffix)
        }

        toString()
    }
}
