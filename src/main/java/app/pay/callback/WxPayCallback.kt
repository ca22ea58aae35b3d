/*
 * Logs WeChat Pay failures with code and message, then reports them to the pay activity for its
 * account; this class handles only onFailure.
 */
package app.pay.callback

import app.pay.wxpay.WxPayCallback as WxPayListener
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity

class WxPayCallback(private val activity: BaseWebViewPayActivity) : WxPayListener {

    override fun onFailure(code: String, msg: String) {
        SMLogger.getInstance().logError(
            "PayActivity",
            "onPayFailure wxPay code: $code msg:$msg"
        )
        activity.onPayAccountFailure(activity.getAccount(), msg)
    }
}
