package com.sina.mail.fmcore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.EmailIdentity
import com.sina.lib.common.BaseApp
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.LoginKeyTag
import com.sina.mail.fmcore.rest.pojo.AccessIdPojo
import com.sina.mail.fmcore.rest.pojo.BindingStatusPojo
import com.sina.mail.fmcore.rest.pojo.LoginResultPojo
import com.sina.mail.fmcore.rest.pojo.UploadSettingPojo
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

    /** The phone signing in in [credential] has a mailbox when this is null; else it may open the one named. */
    fun checkVerifyPhone(credential: EmailIdentity): AccessIdPojo? =
        FMApiManager.api.checkPhoneMail(phoneAuth(credential), credential.email).execute().body()?.data

    fun verifyPhone(credential: EmailIdentity, accessId: String): UploadSettingPojo? =
        FMApiManager.api.verifyPhone(phoneAuth(credential), accessId, credential.email).execute().body()?.data

    /** Opens the mailbox of the phone in [credential]; a refused code is thrown as [ApiException]. */
    fun bindAccount(credential: EmailIdentity, accessId: String, code: String?): Any =
        FMApiManager.api.bindPhoneMail(phoneAuth(credential), accessId, credential.email, code).execute().body()
            ?: throw ApiJsonException()

    private fun phoneAuth(credential: EmailIdentity): String =
        FMApiManager.encodeAuth("${credential.email}:${(credential as? PasswordCredential)?.pwd ?: ""}")

    companion object {
        /** The one authorizer of the app; FMCore puts its signing-in [FMSignInAuthorizer] here. */
        @JvmStatic
        var instance: FMAuthorizer = FMAuthorizer()

        val tokenKey: Preferences.Key<String> = stringPreferencesKey("token")
        val tokenValueKey: Preferences.Key<String> get() = tokenKey

        suspend fun refreshToken(email: String, accountKey: String): String = instance.refreshToken(email)

        private val wbRefreshTokenKey: Preferences.Key<String> = stringPreferencesKey("wb_refresh_token")

        /** Keeps [token] as the token of [email], in memory and in the account's token store. */
        fun saveToken(email: String, token: String) {
            instance.tokens[email] = token
            DSUtil.setSyncNoThrow(BaseApp.baseInstance, "fm_token_$email", tokenKey, token)
        }

        /** Keeps the Weibo refresh token of a Weibo-bound account in its token store. */
        fun saveWbRefreshToken(email: String, token: String) {
            DSUtil.setSyncNoThrow(BaseApp.baseInstance, "fm_token_$email", wbRefreshTokenKey, token)
        }

        /** Forgets the token of [email], so that the next request signs in again. */
        fun clearToken(email: String) {
            instance.tokens.remove(email)
        }
    }
}
