/*
 * Obtains Microsoft OAuth tokens for a mail account. Interactive login goes through MsalAuthor
 * with the shared CONFIG, while refreshAccessToken renews the token silently from a cached token.
 * The cache is a DataStore entry under auth.dataStoreName, keyed by the email address, that holds
 * the raw token JSON. A refresh reads that entry, posts a refresh_token grant to the issuer's v2.0
 * token endpoint, writes the new JSON back and returns the access token. Failures surface as
 * MsalException, with the RefreshTokenExpired subtype used when the server reports that the grant
 * can no longer be used.
 */
package com.sina.mail.controller.login

import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.lib.msal.ErrorPojo
import com.sina.mail.lib.msal.MsalAuthConfig
import com.sina.mail.lib.msal.MsalAuthResult
import com.sina.mail.lib.msal.MsalAuthor
import com.sina.mail.lib.msal.MsalException
import com.sina.mail.lib.msal.TokenPojo
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class MsalAuthHelper {

    /**
     * Wraps the suspending login in runCatching, so any thrown error, MsalException included,
     * comes back as a failed Result instead of propagating.
     */
    suspend fun acquireTokenNoThrow(activity: LoginActivity, email: String): Result<MsalAuthResult> {
        return runCatching {
            MsalAuthor.startLogin(activity, CONFIG, email)
        }
    }

    companion object {
        /**
         * Built once on first access and shared by login and refresh, so a refresh sends the same
         * client id and issuer that the login used.
         */
        val CONFIG: MsalAuthConfig by lazy {
             MsalAuthConfig(
                issuer = "https://login.microsoftonline.com/common",
                clientId = "YOUR_CLIENT_ID",
                signupRedirectUri = "msauth://app.example/YOUR_SIGNATURE_HASH",
                scopes = listOf(
                    "https://outlook.office.com/Mail.ReadWrite",
                    "https://outlook.office.com/IMAP.AccessAsUser.All",
                    "https://outlook.office.com/POP.AccessAsUser.All",
                    "https://outlook.office.com/SMTP.Send"
                )
            )
        }

        /**
         * Blocks on DataStore and on a synchronous network call, so it must run off the main
         * thread. Throws NoAuthCache when no token JSON is stored for the email.
         */
        @WorkerThread
        fun refreshAccessToken(_app: MailApp, email: String): String? {
            val auth = MsalAuthor.instance
            val client = FMApiManager.okHttpClient
            val config = CONFIG
            val key = stringPreferencesKey(email)
            // The key is cast to Key<Any?> to fit DSUtil's signature, and the stored value is read
            // back as a String.
            @Suppress("UNCHECKED_CAST")
            var str: String? = DSUtil.getSync(_app, auth.dataStoreName, key as Preferences.Key<Any?>) as String?
            var pojo: TokenPojo? = if (str.isNullOrEmpty()) {
                null
            } else {
                auth.gson.fromJson(str, TokenPojo::class.java)
            }
            if(pojo == null){
                throw MsalException.NoAuthCache()
            }

            val refreshToken = pojo.refresh_token
            // Builds the form fields of a refresh_token grant from the refresh token held in the
            // cached JSON.
            val formBody = FormBody.Builder()
                .add("client_id", config.clientId)
                .add("scope", config.withScopes("offline_access"))
                .add("refresh_token", refreshToken!!)
                .add("grant_type", "refresh_token")
                .build()

            val url = config.issuer + "/oauth2/v2.0/token"
            val request = Request.Builder()
                .url( url)
                .post( formBody)
                .build()

            val response: Response
            response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                // use closes the response after the error body has been read.
                val errStr: String? = response.use { it.body?.string() }
                var errJson: ErrorPojo? = null
                // Parse failures are swallowed, so a non-JSON error body falls through to the
                // generic HTTP error below.
                try {
                    errJson = auth.gson.fromJson(errStr, ErrorPojo::class.java)
                } catch (ignore: Exception) {
                }
                val errCode: String? = errJson?.error?.lowercase(Locale.ROOT)
                // Codes are compared after lowercasing, so a 400 with INVALID_GRANT maps to
                // RefreshTokenExpired. Any other failure becomes a generic error that carries the
                // status code.
                if (errCode == "invalid_grant" || errCode == "interaction_required" || errCode == "consent_required") {
                    throw MsalException.RefreshTokenExpired()
                }
                throw MsalException("http error ${response.code}")
            }
            val h: ResponseBody? = response.body
            str = h?.string()
            if (str.isNullOrEmpty()) {
                throw MsalException("http error empty body")
            }
            // A 2xx body is parsed as a token first. If that fails, it is parsed as an error
            // object, so the same three codes still map to RefreshTokenExpired.
            pojo = null
            try {
                pojo = auth.gson.fromJson(str, TokenPojo::class.java)
            } catch (ignore: Exception) {
            }
            if (pojo == null) {
                var eJson: ErrorPojo? = null
                try {
                    eJson = auth.gson.fromJson(str, ErrorPojo::class.java)
                } catch (ignore: Exception) {
                }
                var eStr: String? = eJson?.error
                if (eStr != null) {
                    eStr = eStr.lowercase(Locale.ROOT)
                    if (eStr == "invalid_grant" || eStr == "interaction_required" || eStr == "consent_required") {
                        throw MsalException.RefreshTokenExpired()
                    }
                }
                // Falls back to a fixed message when the body has no error field.
                throw MsalException(eStr ?: "刷新错误")
            }
            // The cache is replaced only after a token parses, so every failed refresh throws
            // before this point and leaves the previous entry intact.
            @Suppress("UNCHECKED_CAST")
            DSUtil.setSync(_app, auth.dataStoreName, stringPreferencesKey(email) as Preferences.Key<Any?>, str)
            return pojo.access_token
        }
    }
}
