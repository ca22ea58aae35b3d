/*
 * Sends one Umeng event when a folder is opened, chosen in order by standard type for drafts,
 * sent, trash, junk and enterprise notices, then by exact display name for the other mailboxes. A
 * null folder or a folder matching no branch sends nothing.
 */
package app.maillist.listener

import android.content.Context
import com.sina.mail.model.dao.GDFolder
import com.umeng.analytics.MobclickAgent

/** 统计文件夹打开次数 */
fun trackFolderOpen(context: Context, folder: GDFolder?) {
    if (folder == null) return
    // The first matching branch wins, so a folder whose standard type is trash counts as trash
    // whatever its display name; display names must match exactly.
    when {
        "drafts" == folder.standardType -> MobclickAgent.onEvent(
            context, "mailbox_drafts", "草稿夹打开数"
        )
        "sent" == folder.standardType -> MobclickAgent.onEvent(
            context, "mailbox_send", "已发送打开数"
        )
        "trash" == folder.standardType -> MobclickAgent.onEvent(
            context, "mailbox_delete", "已删除打开数"
        )
        "junk" == folder.standardType -> MobclickAgent.onEvent(
            context, "mailbox_spam", "垃圾邮件打开数"
        )
        "ent_notice" == folder.standardType -> MobclickAgent.onEvent(
            context, "notification", "企业通知打开数"
        )
        "收件夹" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_inbox", "收件夹打开数"
        )
        "其它邮件" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_other", "其他邮件打开数"
        )
        "订阅邮件" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_subscription1", "订阅邮件打开数"
        )
        "代收邮件" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_collection", "代收邮件打开数"
        )
        "星标邮件" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_flagmail", "星标邮件打开数"
        )
        "商讯信息" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_business", "商讯信息打开数"
        )
        "网站通知" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_inform", "网站通知打开数"
        )
        "订单账单" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_bill", "订单账单打开数"
        )
        "社交网络" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_SNS", "社交网络打开数"
        )
        "订阅资讯" == folder.displayName -> MobclickAgent.onEvent(
            context, "mailbox_subscription2", "订阅资讯打开数"
        )
    }
}
