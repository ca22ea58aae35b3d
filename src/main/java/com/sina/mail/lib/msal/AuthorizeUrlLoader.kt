/*
 * Builds the OAuth 2.0 authorize URL from the config's issuer, client id, signup redirect URI and
 * scopes, adds the activity's login hint when one is set, and loads the URL into the web view when
 * run.
 */
package com.sina.mail.lib.msal

import android.net.Uri
import android.webkit.WebView

internal class AuthorizeUrlLoader(
    private val webView: WebView,
    private val activity: MsalAuthActivity,
    private val config: MsalAuthConfig
): Runnable {

    override fun run() {
        val continuation = MsalAuthActivity.pendingContinuation
        // The segments are appended after any path already in the issuer, so an issuer ending in a
        // tenant segment yields .../tenant/oauth2/v2.0/authorize.
        val builder = Uri.parse(config.issuer).buildUpon().appendPath("oauth2").appendPath("v2.0").appendPath("authorize")
            .appendQueryParameter("client_id", config.clientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", config.signupRedirectUri)
            .appendQueryParameter("response_mode", "query")
            .appendQueryParameter("scope", config.withScopes("offline_access", "User.Read", "email", "openid"))
            .appendQueryParameter("prompt", "login")

        val loginHint = activity.loginHint
        // Both null and empty hints are skipped, so no empty login_hint parameter is sent.
        if (!loginHint.isNullOrEmpty()) {
            builder.appendQueryParameter("login_hint", loginHint)
        }

        val url = builder.build().toString()
        webView.loadUrl(url)
    }
}
