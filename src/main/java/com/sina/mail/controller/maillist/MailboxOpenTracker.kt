/*
 * Sends one Umeng event each time a mailbox opens. The five standard folders are matched by
 * mailbox id, and the category folders by display name.
 */
package com.sina.mail.controller.maillist

import android.content.Context
import com.umeng.analytics.MobclickAgent

object MailboxOpenTracker {
    @JvmStatic
    fun trackMailboxOpen(context: Context, mailboxId: String?, mailboxName: String?) {
        // Nothing is sent when both id and name are null or empty. An id or name that matches no
        // branch also sends nothing.
        if (mailboxId.isNullOrEmpty() && mailboxName.isNullOrEmpty()) {
            return
        }
        // Ids are checked before names, so a mailbox whose id is "inbox" is counted as inbox
        // whatever its name. The name "收件夹" maps to the same inbox event when the id does not
        // match.
        if ("inbox" == mailboxId) {
            // The third argument of MobclickAgent.onEvent is the event label sent with the event
            // id.
            MobclickAgent.onEvent(context, "mailbox_inbox", "收件夹打开数")
        } else if ("drafts" == mailboxId) {
            MobclickAgent.onEvent(context, "mailbox_drafts", "草稿夹打开数")
        } else if ("sent" == mailboxId) {
            MobclickAgent.onEvent(context, "mailbox_send", "已发送打开数")
        } else if ("trash" == mailboxId) {
            MobclickAgent.onEvent(context, "mailbox_delete", "已删除打开数")
        } else if ("junk" == mailboxId) {
            MobclickAgent.onEvent(context, "mailbox_spam", "垃圾邮件打开数")
        } else if ("收件夹" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_inbox", "收件夹打开数")
        } else if ("其它邮件" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_other", "其他邮件打开数")
        } else if ("订阅邮件" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_subscription1", "订阅邮件打开数")
        } else if ("代收邮件" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_collection", "代收邮件打开数")
        } else if ("星标邮件" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_flagmail", "星标邮件打开数")
        } else if ("商讯信息" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_business", "商讯信息打开数")
        } else if ("网站通知" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_inform", "网站通知打开数")
        } else if ("订单账单" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_bill", "订单账单打开数")
        } else if ("社交网络" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_SNS", "社交网络打开数")
        } else if ("订阅资讯" == mailboxName) {
            MobclickAgent.onEvent(context, "mailbox_subscription2", "订阅资讯打开数")
        }
    }
}
