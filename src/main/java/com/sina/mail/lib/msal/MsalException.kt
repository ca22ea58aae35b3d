/*
 * Exception type for the MSAL login flow, with message-less subclasses marking distinct failure
 * cases.
 */
package com.sina.mail.lib.msal

open class MsalException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null): RuntimeException(message, cause) {

    class DuplicateStartActivity: MsalException()

    class NoAuthCache: MsalException()

    class RefreshTokenExpired: MsalException()
}
