/*
 * Handles closing the renewal reminder. It logs an analytics event, records the email in
 * SearchHistory.historyList unless it is already present, and removes the last EmailItem from the
 * adapter if one exists.
 */
package com.sina.mail.controller.maillist

import androidx.core.util.Consumer
import app.ad.feed.EmailItem
import com.umeng.analytics.MobclickAgent

class RenewalReminderCloseConsumer(private val adapter: MessageAdapter) : Consumer<Any> {
    override fun accept(t: Any?) {
        val emailAddress = t as String
        MobclickAgent.onEvent(
            adapter.context, "subfolder_renewalreminder_closebtn_click",
            "子账号收件夹顶部_续费提醒栏_关闭btn_点击次数"
        )
        SearchHistory.historyList.run {
            if (!contains(emailAddress)) {
                add(emailAddress)
            }
        }
        adapter.data.lastOrNull { it is EmailItem }?.let(adapter::remove)
    }
}
