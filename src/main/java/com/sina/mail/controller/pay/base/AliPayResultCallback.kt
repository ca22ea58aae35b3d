/*
 * Passes an Alipay SDK result on to the pay activity. Both callbacks log the code and message,
 * hide the loading indicator, then report success or failure for the activity's current account.
 */
package com.sina.mail.controller.pay.base

import alipay.AliPayCallback
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.pay.alipay.AliPayResult

/**
 * Alipay payment successful or interrupted callback
 */
class AliPayResultCallback(private val activity: BaseWebViewPayActivity, private val returnUrl: String) : AliPayCallback {

    override fun onAliPaySuccess(code: String, msg: String) {
        HttpLogger.getInstance().logDebug("PayActivity", "onPaySuccess aliPay code: $code msg:$msg")
        // Only the ORDER_PAY_SUCCESS result code counts as paid; any other code arriving in the
        // success callback is reported as a failure with the SDK message.
        val isSuccess = code == AliPayResult.ORDER_PAY_SUCCESS.resCode
        activity.run {
            dismissLoading()
            if (isSuccess) {
                onPayAccountSuccess(getAccount(), returnUrl)
            } else {
                onPayAccountFailure(getAccount(), msg)
            }
        }
    }

    override fun onAliPayFailure(code: String, msg: String) {
        HttpLogger.getInstance().logDebug("PayActivity", "onPayFailure aliPay code: $code msg:$msg")
        activity.run {
            dismissLoading()
            onPayAccountFailure(getAccount(), msg)
        }
    }
}
