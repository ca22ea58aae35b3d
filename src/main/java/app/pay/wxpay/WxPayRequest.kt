/*
 * Pairs a WeChat Pay order with its failure callback, keeping the activity only through a weak
 * reference so the request does not hold it in memory.
 */
package app.pay.wxpay

import android.app.Activity
import java.lang.ref.WeakReference

class WxPayRequest(
    sourceActivity: Activity,
    val wxOrderModel: WxOrderModel,
    val failureCallBack: WxPayCallback,
) {

    val sourceActivity =
        WeakReference<Activity>(sourceActivity)

}
