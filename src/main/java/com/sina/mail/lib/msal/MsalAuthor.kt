/*
 * Exchanges an authorization code for tokens at the issuer's token endpoint, reads the account
 * email from the id token payload, and stores the raw token JSON in a preferences data store keyed
 * by that email. The companion holds a lazily created single instance and starts the login screen.
 * Before starting it, the companion parks the caller's coroutine continuation in a static field of
 * MsalAuthActivity, and it allows only one pending login at a time.
 */
package com.sina.mail.lib.msal

import android.app.Application
import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.login.MsalAuthImplActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal class MsalAuthor {

    private val gsonLazy = lazy { GsonBuilder().create() }

    val gson: Gson
        get() = gsonLazy.value

    /**
     * Name of the data store that receives the token JSON.
     */
    val dataStoreName = "msaltoken"

    /**
     * Makes a blocking HTTP call, so it must run off the main thread. A non-2xx status, an empty
     * body, a body that is neither token nor error JSON, or an id token without an email each end
     * in an MsalException.
     */
    @WorkerThread
    @Throws(IOException::class, InterruptedException::class)
    fun fetchToken(application: Application, okHttpClient: OkHttpClient, config: MsalAuthConfig, code: String): MsalAuthResult.Token {

        val requestBody = FormBody.Builder()
            .add("client_id", config.clientId)
            .add("scope", config.withScopes("offline_access"))
            .add("redirect_uri", config.signupRedirectUri)
            .add("grant_type", "authorization_code")
            .add("code", code)
            .build()

        val request = Request.Builder()
            .url("${config.issuer}/oauth2/v2.0/token")
            .post(requestBody)
            .build()

        val response = okHttpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw MsalException("http error ${response.code}")
        }

        val bodyStr = response.body?.string()

        if (bodyStr.isNullOrEmpty()) {
            throw MsalException("http error empty body")
        }

        // A parse failure yields null here and falls through to the error shape. The error field
        // of that shape becomes the exception message, with a fixed fallback message when that
        // parse also fails.
        val pojo = try {
            gson.fromJson<TokenPojo>(bodyStr, TokenPojo::class.java)
        } catch (e: Exception) {
            if (!LogUtils.isLevelDisabled(Log.INFO)) {
                Log.e("Msal", "", e)
            }
            null
        }

        if (pojo == null) {
            val pojo = try {
                gson.fromJson<ErrorPojo?>(bodyStr, ErrorPojo::class.java)
            } catch (e: Exception) {
                null
            }
            throw MsalException(pojo?.error ?: "请求错误")
        }

        val jwt = pojo.id_token
        val email = try {
            // the email is read from the payload part of the id token
            val jwtSecondPart = jwt.split(".")[1]
            // The payload is URL-safe Base64 without wrapping. An id token with fewer than two
            // dot-separated parts throws an index exception, which the catch handles like a decode
            // failure, so both end as the email exception.
            val bs64 = Base64.decode(jwtSecondPart, Base64.URL_SAFE or Base64.NO_WRAP).toString(Charsets.UTF_8)
            gson.fromJson(bs64, EmailPojo::class.java)?.email
        } catch (e: Exception) {
            if (!LogUtils.isLevelDisabled(Log.INFO)) {
                Log.e("Msal", "", e)
            }
            null
        } ?: throw MsalException("无法解析email")

        // The key is the email itself, so each account gets its own entry, and the stored JSON
        // includes the refresh token.
        @Suppress("UNCHECKED_CAST")
        DSUtil.setSync(application, dataStoreName, stringPreferencesKey(email) as Preferences.Key<Any?>, bodyStr)

        return MsalAuthResult.Token(token = pojo.access_token, readEmail = email)
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first calls share one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MsalAuthor() }

        @JvmStatic
        val instance: MsalAuthor
            get() = instanceLazy.value

        /**
         * Suspends until the continuation stored in MsalAuthActivity.pendingContinuation is
         * resumed. A second call while one is pending throws DuplicateStartActivity from inside
         * the block. That fails only the new call and leaves the pending one in place.
         */
        suspend fun startLogin(activity: SMBaseActivity, config: MsalAuthConfig, loginHint: String?): MsalAuthResult =
            suspendCancellableCoroutine { continuation ->

                if (MsalAuthActivity.pendingContinuation != null) {
                    throw MsalException.DuplicateStartActivity()
                }
                // The continuation is stored before the activity starts, so the login screen can
                // find it as soon as it opens.
                MsalAuthActivity.pendingContinuation = continuation
                // a cancelled login releases the pending continuation
                continuation.invokeOnCancellation { MsalAuthActivity.pendingContinuation = null }

                activity.startActivity(Intent(activity, MsalAuthImplActivity::class.java)
                    .putExtra("msalConfig", config)
                    .putExtra("msalLoginHint", loginHint)
                )
            }

    }
}
