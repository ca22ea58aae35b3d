/*
 * Adapts Alipay results to the pay activity: each outcome is logged at error level, then the
 * activity's account success or failure handler is called with the activity's own account.
 */
package app.pay.callback

import app.pay.alipay.AliPayCallback as AliPayListener
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.pay.alipay.AliPayResult

class AliPayCallback(
    private val activity: BaseWebViewPayActivity,
    private val successPath: String
) : AliPayListener {

    override fun onFailure(code: String, msg: String) {
        SMLogger.getInstance().logError(
            "PayActivity",
            "onPayFailure aliPay code: $code msg:$msg"
        )
        activity.onPayAccountFailure(activity.getAccount(), msg)
    }

    override fun onSuccess(code: String, msg: String) {
        SMLogger.getInstance().logError(
            "PayActivity",
            "onPaySuccess aliPay code: $code msg:$msg"
        )
        // onSuccess only means the SDK returned. Only the ORDER_PAY_SUCCESS code counts as paid
        // and passes successPath; any other code goes to the failure handler with msg.
        if (code == AliPayResult.ORDER_PAY_SUCCESS.resCode) { // 支付成功
            activity.onPayAccountSuccess(activity.getAccount(), successPath)
        } else { // 支付未成功
            activity.onPayAccountFailure(activity.getAccount(), msg)
        }
    }
}
