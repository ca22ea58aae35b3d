/*
 * Pairs a token with an exception. The hash is the exception's hash times 31 plus the token's
 * hash.
 */
package com.sina.mail.controller.login

data class QRCodeTokenInfo(val token: String, val exception: Exception) {

    override fun hashCode(): Int = exception.hashCode() * 31 + token.hashCode()

    override fun toString(): String = "QRCodeTokenInfo(exception=$exception, token=$token)"
}
