package com.sina.mail.fmcore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.LoginKeyTag
import com.sina.mail.fmcore.rest.pojo.BindingStatusPojo
import com.sina.mail.fmcore.rest.pojo.LoginResultPojo
import java.util.concurrent.ConcurrentHashMap

/**
 * Signs accounts of the app's own service in (1/sauth) and keeps their tokens: [authorize] hands
 * out the stored token, [refreshToken] signs in again with the stored credentials when the server
 * says the token has expired.
 */
open class FMAuthorizer {

    private val tokens = ConcurrentHashMap<String, String>()
    private val credentials = ConcurrentHashMap<String, String>()

    /**
     * Signs in with address and password; the token and the credentials are stored for [email].
     * A wrong password, a frozen or unknown account is thrown as [ApiException].
     */
    fun login(email: String, password: String): LoginResultPojo {
        val auth = FMApiManager.encodeAuth("$email:$password")
        val data = FMApiManager.api.login(auth, LoginKeyTag(email, auth)).execute().body()?.data
        val token = data?.token
        if (token.isNullOrEmpty()) throw ApiJsonException()
        credentials[email] = auth
        tokens[email] = token
        return data
    }

    /** Whether frozen [email] has a phone bound and an unfreeze request under way; a wrong password is thrown as [ApiException]. */
    fun verifyEmail(email: String, password: String, contentCode: String): BindingStatusPojo =
        FMApiManager.api.verifyEmail(FMApiManager.encodeAuth("$email:$password"), contentCode).execute().body()?.data
            ?: throw ApiJsonException()

    fun authorize(email: String): String = tokens[email] ?: refreshToken(email)

    fun getToken(email: String): String = authorize(email)

    /** Signs in again with the stored credentials and stores the new token. */
    open fun refreshToken(email: String): String {
        val auth = credentials[email] ?: throw UnauthorizedException()
        val token = FMApiManager.api.login(auth, LoginKeyTag(email, auth)).execute().body()?.data?.token
        if (token.isNullOrEmpty()) throw ApiJsonException()
        tokens[email] = token
        return token
    }

    fun forceRefreshToken(email: String): String = refreshToken(email)

    companion object {
        /** The one authorizer of the app; FMCore puts its signing-in [FMSignInAuthorizer] here. */
        @JvmStatic
        var instance: FMAuthorizer = FMAuthorizer()

        val tokenKey: Preferences.Key<String> = stringPreferencesKey("token")
        val tokenValueKey: Preferences.Key<String> get() = tokenKey

        suspend fun refreshToken(email: String, accountKey: String): String = instance.refreshToken(email)

        /** Forgets the token of [email], so that the next request signs in again. */
        fun clearToken(email: String) {
            instance.tokens.remove(email)
        }
    }
}
