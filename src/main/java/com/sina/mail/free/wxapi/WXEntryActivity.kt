/*
 * A concrete subclass of the social library's WeChat callback activity that adds nothing.
 */
package com.sina.mail.free.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
