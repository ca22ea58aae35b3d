/*
 * Turns an accepted value into starting a screen, with the branch chosen by the type code. Type 0
 * expects a MessageAdapter and an email string; it logs an analytics event and opens either the
 * deletion-recovery screen or the paid-service center checkout for mail restore. Any other type
 * expects a TaskCenterActivity and opens the task calendar for that activity's account.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import app.account.AccountManager
import app.account.isPlusOrRestoreEmail
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.taskcenter.TaskCalendarActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.umeng.analytics.MobclickAgent

class MessageFolderActionConsumer(private val `object`: Any, private val type: Int) : androidx.core.util.Consumer<Any> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                val adapter = `object` as MessageAdapter
                val emailAddress = t as String
                MobclickAgent.onEvent(adapter.context, "deletedfolder_recovery_btn_click", "已删除文件夹_误删恢复btn_点击次数")
                // Addresses passing isPlusOrRestoreEmail get the recovery screen, with the email
                // in an extra; an address with no stored account passes -1 as its key.
                val intent = if (isPlusOrRestoreEmail(emailAddress)) {
                    FPlusDeleteRecoveryActivity.newIntent(adapter.context, AccountManager.getInstance().getAccountByEmail(emailAddress)?.pkey ?: -1L)
                        .putExtra("account_email", emailAddress)
                } else {
                    FPlusCenterActivity.IntentFactory.createDefaultIntent(
                            adapter.context, AuthKey.Auto(emailAddress, "/checkout", FPlusCenterActivity.IntentFactory.buildSidParams("mailRestore", listOf("mailRestore")))
                    )
                }
                adapter.context.startActivity(intent)
            }
            else -> {
                val activity = `object` as TaskCenterActivity
                // Without an account email, nothing is started.
                val email = activity.account?.email ?: return
                val intent = Intent(activity, TaskCalendarActivity::class.java)
                intent.putExtra("accountEmail", email)
                activity.startActivity(intent)
            }
        }
    }
}
