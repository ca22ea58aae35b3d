package androidx.core.view

import androidx.core.widget.ContentLoadingProgressBar
import com.sina.lib.common.widget.lottie.LottieStateController
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.pay.UnfreezePayActivity
import com.sina.mail.model.proxy.FreeMailProxy

// Runs one of several deferred actions on [target], chosen by [action].
class ActionRunnable(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        // Each action expects a matching target type, and a mismatched pair throws
        // ClassCastException at run time. Any action outside 0–6 does nothing.
        when (action) {
            0 -> (target as () -> Unit)()
            1 -> (target as ContentLoadingProgressBar).hide()
            2 -> (target as LottieStateController).animationView.playAnimation()
            4 -> (target as BindMailVerifyPhoneActivity).showToast("网络有些问题，请检查网络连接")
            // Nothing is closed while the adapter is still null.
            5 -> (target as MessageListActivity2).messageAdapter?.closeSwipeLayout()
            6 -> {
                val activity = target as UnfreezePayActivity
                // The counter is raised before the query, so the first call passes 1 and each
                // rerun passes the next count.
                activity.retryCount++
                FreeMailProxy.getInstance().queryOrderStatusTempToken(
                    activity.retryCount,
                    activity.email,
                    activity.paymentToken.temporary_token,
                    activity.orderId
                )
            }
        }
    }
}
