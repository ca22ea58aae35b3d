/*
 * Pairs an Alipay order string with its callback, holding the activity only weakly so the order
 * never keeps it alive.
 */
package app.pay.alipay

import android.app.Activity
import java.lang.ref.WeakReference

class AliPayOrder(
    sourceActivity: Activity,
    val orderInfo: String,
    val aliPayCallBack: AliPayCallback,
) {

    val sourceActivity =
        WeakReference<Activity>(sourceActivity)

}
