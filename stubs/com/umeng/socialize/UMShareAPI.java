/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the members the
 * app calls, written from its callers. No WeChat, QQ or Weibo app is installed here, so a share
 * starts and then fails with "not installed", as on a phone without the platform app.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** A platform app would answer here; none is installed, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
