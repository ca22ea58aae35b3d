/*
 * Stand-in for the Weibo SDK (old 4.x API), the maker's own SDK that no registry serves in this
 * form; sign-in and sharing are not rebuilt: the Weibo app is reached by intent, as a phone would
 * hand it over, and its answer comes back through onActivityResult.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    /** expiresInSeconds counts from now. */
    public Oauth2AccessToken(String token, long expiresInSeconds) {
        this.token = token;
        this.expiresTime = System.currentTimeMillis() + expiresInSeconds * 1000L;
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }
}
