/*
 * Treats every WeChat pay result delivered here as a failure: it logs the code and message, hides
 * loading, and passes the message to the failure handler for the current account.
 */
package com.sina.mail.controller.pay.base

import app.pay.wx.WxPayCallback
import com.sina.lib.common.util.HttpLogger

/**
 * WeChat payment interrupted callback
 */
class WxPayResultCallback(private val activity: BaseWebViewPayActivity) : WxPayCallback {

    override fun onPayResult(code: String, msg: String) {
        HttpLogger.getInstance().logDebug("PayActivity", "onPayFailure wxPay code: $code msg:$msg")
        activity.run {
            dismissLoading()
            onPayAccountFailure(getAccount(), msg)
        }
    }
}
