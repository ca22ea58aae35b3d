/*
 * Stand-in for the Weibo SDK (old 4.x API), the maker's own SDK that no registry serves in this
 * form; sign-in and sharing are not rebuilt: the Weibo app is reached by intent, as a phone would
 * hand it over, and its answer comes back through onActivityResult.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
