/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the members the
 * app calls, written from its callers. No WeChat, QQ or Weibo app is installed here, so a share
 * starts and then fails with "not installed", as on a phone without the platform app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
