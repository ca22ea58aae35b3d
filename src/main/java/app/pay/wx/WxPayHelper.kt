/*
 * Keeps the payment callback and a weak reference to the paying activity, so the helper does not
 * keep that activity alive.
 */
package app.pay.wx

import android.app.Activity
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.controller.pay.base.WxPayResultCallback
import java.lang.ref.WeakReference

class WxPayHelper(activity: BaseWebViewPayActivity, order: WxOrderModel, callback: WxPayResultCallback) {

    val callback: WxPayCallback = callback
    val activityRef = WeakReference<Activity>(activity)


}
