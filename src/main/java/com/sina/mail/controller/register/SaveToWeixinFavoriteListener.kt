/*
 * Receives share progress callbacks from the UMeng social library by implementing its
 * UMShareListener interface.
 */
package com.sina.mail.controller.register

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class SaveToWeixinFavoriteListener : UMShareListener {
    /**
     * Ignores the start of a share; the nullable media argument is never read.
     */
    override fun onStart(shareMedia: SHARE_MEDIA?) {}
    override fun onResult(shareMedia: SHARE_MEDIA?) {
        throw NullPointerException()
    }
    override fun onError(shareMedia: SHARE_MEDIA?, throwable: Throwable?) {
        throw NullPointerException()
    }
    override fun onCancel(shareMedia: SHARE_MEDIA?) {
        throw NullPointerException()
    }
}
