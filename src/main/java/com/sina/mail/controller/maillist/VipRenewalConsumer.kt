/*
 * Opens a VIP purchase screen, with the branch chosen by the type code. Type 0 takes a
 * MessageAdapter and an email string, logs the same event id as the renewal reminder's renew
 * button, and opens the VIP center for that address. Other types take a TaskCenterActivity and
 * open a web page titled with the settings_mall string.
 */
package com.sina.mail.controller.maillist

import app.account.AccountManager
import androidx.core.util.Consumer
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent

class VipRenewalConsumer(private val `object`: Any, private val type: Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                val adapter = `object` as MessageAdapter
                val emailAddress = t as String
                MobclickAgent.onEvent(
                        adapter.context, "subfolder_renewalreminder_renewbtn_click",
                        "子账号收件夹顶部_续费提醒栏_续费btn_点击次数"
                )
                adapter.context.let {
                    it.startActivity(
                            VipCenterActivity.IntentFactory.createIntent(
                                    it, AuthKey.Auto(emailAddress)
                            )
                    )
                }
            }
            else -> {
                val activity = `object` as TaskCenterActivity
                // With no account, no page opens; an email with no stored account passes -2 as the
                // key, and the final true is passed through to createIntent.
                activity.account ?: return
                activity.startActivity(
                        CommonWebViewActivity.createIntent(
                                activity,
                                activity.getString(R.string.settings_mall),
                                "https://club.mail.example/?",
                                AccountManager.getInstance().getAccountByEmail(activity.account.email)?.pkey ?: -2L,
                                true
                        )
                )
            }
        }
    }
}
