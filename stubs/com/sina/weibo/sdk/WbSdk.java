/*
 * Stand-in for the Weibo SDK (old 4.x API), the maker's own SDK that no registry serves in this
 * form; sign-in and sharing are not rebuilt: the Weibo app is reached by intent, as a phone would
 * hand it over, and its answer comes back through onActivityResult.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /** Package of the Weibo app that the SSO and share intents go to. */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    /** Whether the Weibo app is installed on this device. */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
