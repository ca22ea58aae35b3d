/*
 * Contract a mail list row must fill: state flags, sender and time, attachments and labels,
 * prepared display text and its swipe buttons. It adds no behaviour beyond ListItem.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.newcore.message.MessageTagModel

/**
 * Display fields are CharSequences already prepared for the row, while time keeps the raw
 * timestamp alongside displayDate.
 */
interface MailThreadItem : ListItem {
    /**消息ID*/
    val id: String
    /**是否为星标邮件*/
    val isFlagged: Boolean
    /**是否是置顶邮件*/
    val isTop: Boolean
    /**是否是未读邮件*/
    val isUnread: Boolean
    /**是否有附件*/
    val hasAttachment: Boolean
    /**邮件消息状态*/
    val state: Int?
    /**邮件消息图标*/
    val iconRes: Int?
    /**邮件标签颜色id*/
    val color: Int?
    /**是否为加密邮件*/
    val isEncrypted: Boolean
    /**消息发送者*/
    val sender: String
    /**消息发送时间戳*/
    val time: Long
    /**
     * 附件列表
     */
    val attachments: List<MailAttachment>
    /**
     * tag列表
     */
    val labels: List<MessageTagModel>
    /**
     * avatar URL
     */
    val avatarUrl: String?
    /**列表上显示的时间或日期*/
    val displayDate: CharSequence
    /**主题*/
    val subject: CharSequence
    /**摘要*/
    val summary: CharSequence

    val isDraft: Boolean
    /**
     * 滑动操作列表
     */
    val swipeActions : List<SwipeLayout.SwipeButton>
}
