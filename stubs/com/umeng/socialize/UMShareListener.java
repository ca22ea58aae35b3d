/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the members the
 * app calls, written from its callers. No WeChat, QQ or Weibo app is installed here, so a share
 * starts and then fails with "not installed", as on a phone without the platform app.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
