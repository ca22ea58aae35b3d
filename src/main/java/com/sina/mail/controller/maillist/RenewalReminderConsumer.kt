/*
 * Starts a renewal or upgrade flow, with the branch chosen by the type code. Type 0 takes a
 * MessageAdapter and an email string, logs a renew-button click event, and opens the paid-service
 * center for that address.
 */
package com.sina.mail.controller.maillist

import androidx.core.util.Consumer
import com.sina.mail.controller.fplus.FPlusHelper
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.model.dvo.gson.FMTaskInfo
import com.umeng.analytics.MobclickAgent

class RenewalReminderConsumer(private val `object`: Any, private val type: Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                val adapter = `object` as MessageAdapter
                val emailAddress = t as String
                MobclickAgent.onEvent(adapter.context, "subfolder_renewalreminder_renewbtn_click", "子账号收件夹顶部_续费提醒栏_续费btn_点击次数")
                adapter.context.let {
                    it.startActivity(
                            FPlusCenterActivity.IntentFactory.createDefaultIntent(it, AuthKey.Auto(emailAddress))
                    )
                }
            }
            else -> {
                val activity = `object` as TaskCenterActivity
                val taskInfo = t as FMTaskInfo
                // Tasks already marked F-plus or VIP stop here; for others, the activity's own
                // intent is replaced by the account-picker intent before that intent is started.
                if (taskInfo.isFPlus || taskInfo.isVip) return
                activity.intent = FPlusHelper.createAccountSelectIntent(activity, false)
                activity.startActivity(activity.intent)
            }
        }
    }
}
