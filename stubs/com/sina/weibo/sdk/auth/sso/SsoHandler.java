/*
 * Stand-in for the Weibo SDK (old 4.x API), the maker's own SDK that no registry serves in this
 * form; sign-in and sharing are not rebuilt: the Weibo app is reached by intent, as a phone would
 * hand it over, and its answer comes back through onActivityResult.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Asks the Weibo app for a token: its answer holds "access_token" and "expires_in" (seconds) on
 * success, or "error" (and "error_code") on failure; a cancelled result is a cancel.
 */
public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    public static final String ACTION_SSO_AUTH = "com.sina.weibo.action.SSO_AUTH";

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_SSO_AUTH).setPackage(WbSdk.WEIBO_PACKAGE);
        if (WbSdk.getAuthInfo() != null) {
            intent.putExtra("appKey", WbSdk.getAuthInfo().appKey)
                    .putExtra("redirectUri", WbSdk.getAuthInfo().redirectUrl)
                    .putExtra("scope", WbSdk.getAuthInfo().scope);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        } catch (ActivityNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo app not found"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else if (data != null && data.getStringExtra("error") == null && data.getStringExtra("access_token") != null) {
            long expiresIn = Long.parseLong(data.getStringExtra("expires_in") == null ? "0" : data.getStringExtra("expires_in"));
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("access_token"), expiresIn));
        } else {
            String error = data == null ? "no answer" : data.getStringExtra("error");
            String code = data == null ? "-1" : data.getStringExtra("error_code");
            listener.onFailure(new WbConnectErrorMessage(code, error));
        }
    }
}
