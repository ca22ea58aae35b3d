package androidx.core.view

import androidx.core.widget.ContentLoadingProgressBar
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.widget.lottie.LottieStateController
import com.sina.mail.controller.document.TxtFileReaderActivity
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.pay.UnfreezePayActivity
import com.sina.mail.core.MessageOperation
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.model.proxy.FreeMailProxy

// Runs one of several deferred actions on [target], chosen by [action].
class ActionRunnable(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        // Each action expects a matching target type, and a mismatched pair throws
        // ClassCastException at run time. Any action outside 0–6 falls to the last branch.
        when (action) {
            0 -> a(target as () -> Unit)
            1 -> ContentLoadingProgressBar.c(target as ContentLoadingProgressBar)
            2 -> (target as LottieStateController).animationView.f()
            3 -> TxtFileReaderActivity.runDeferred(target as TxtFileReaderActivity)
            4 -> BaseActivity.showNotice(target as BindMailVerifyPhoneActivity, null, false, "网络有些问题，请检查网络连接", null, 9)
            // Nothing is closed while the adapter is still null.
            5 -> (target as MessageListActivity2).messageAdapter?.closeSwipeLayout()
            6 -> {
                val activity = target as UnfreezePayActivity
                // The counter is raised before the query, so the first call passes 1 and each
                // rerun passes the next count.
                activity.queryTimes++
                FreeMailProxy.getInstance().queryOrderStatus(
                    activity.queryTimes,
                    activity.orderId,
                    activity.paymentToken.temporary_token,
                    activity.account
                )
            }
            else -> (target as List<MessageOperation.MessageKey>).forEach { JMCoreDb.getInstance().getMessageFtsDao().delete(it.messageUuid) }
        }
    }
}
