/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the members the
 * app calls, written from its callers. No WeChat, QQ or Weibo app is installed here, so a share
 * starts and then fails with "not installed", as on a phone without the platform app.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The screen WeChat's answers land on (the app's wxapi activities extend it). */
public class WXCallbackActivity extends Activity {
}
