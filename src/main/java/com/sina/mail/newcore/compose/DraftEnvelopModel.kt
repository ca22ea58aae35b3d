/*
 * Adapts a locally saved draft's metadata and attachments into the MailThreadItem shape a mail
 * list shows. Most properties are getters that reread the draft meta on each access. Subject,
 * summary and recipient text go through one shared helper, which applies the optional keyword
 * highlight and substitutes a placeholder when the result is empty. The relative date text and the
 * attachment models are built once at construction. Identity is the draft uuid, while content
 * equality compares the rendered texts, status and tracking flags.
 */
package com.sina.mail.newcore.compose

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.TransferAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.address.nameFromContacts
import com.sina.mail.newcore.attachment.DraftAttachmentModel
import com.sina.mail.newcore.message.MessageTagModel
import app.util.common.CommonUtils
import highlight.HighlightRequest
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem

data class DraftEnvelopModel(
    val data: LocalDraft.Meta,
    val attachment: List<TransferAttachment>,
    val swipeBtnList: List<SwipeLayout.SwipeButton>,
    val highlightArg: HighlightRequest?,
) : MailThreadItem {

    override val id: String = data.uuid

    override val isFlagged: Boolean get() = selectable

    // 收件人文本
    private val recipients: CharSequence get()  {
        val recipients = data.recipient
        val (to, cc, bcc) = recipients

        // 标题行: 收件人列表
        val firstContact = to.firstOrNull() ?: cc.firstOrNull() ?: bcc.firstOrNull()
        val recipientText = buildString {
            if (firstContact != null) {
                append(firstContact.nameFromContacts(null))
                // The count includes the first contact and is appended with no separator, so a
                // name Li with three recipients in all gives Li3. A single recipient shows the
                // name alone, and no recipients leave an empty string that falls back to the
                // placeholder.
                val count = to.size + cc.size + bcc.size
                append(if (count > 1) "$count" else "")
            }
        }

        // 处理联系人文本 高亮
        return resolveDisplayText(recipientText, highlightArg, "尚未填写收信人")
    }

    override val sender: String get() = dateText

    override val displayDate: CharSequence get() = recipients

    /**
     * Formatted once when the model is built, so the relative time only changes when a new model
     * is created.
     */
    private val dateText: String = DateTimeUtils.formatRelativeTime(data.date, null)

    // 标题文本
    override val subject: CharSequence get() = subjectText

    private val subjectText get() = resolveDisplayText(data.subject, highlightArg, "尚未填写主题")

    // 摘要
    override val summary: CharSequence get() = sketch
    private val sketch get() = resolveDisplayText(data.sketch, highlightArg, MailApp.getInstance().getString(R.string.empty_sketch))

    override val iconRes: Int? get() = stateColor

    override val avatarUrl: String? get() = statusText

    // 是否是未读
    override val isUnread: Boolean get() = false

    // 是否置顶
    override val isTop: Boolean get() = false

    // 是否有附件
    override val hasAttachment: Boolean get() = hasAttachments

    override val time: Long get() = timestamp

    private val hasAttachments get() = attachment.isNotEmpty()

    // 状态内容
    private val statusText: String? get() { return when (sendType) {
        // For sendType 1, state 1 shows a sending-in-progress message and state 2 the draft's own
        // state text. Any other state, or any sendType besides 0 and 1, yields null.
        1 -> {
            when (sendState) {
                1 -> "邮件正在发送中"
                2 -> data.stateText
                else -> null
            }
        }
        0 -> {
            when (sendState) {
                // For sendType 0, state 1 yields an empty string rather than null.
                1 -> ""
                2 -> data.stateText
                else -> null
            }
        } else -> null
    } }

    // 邮件类型
    override val color: Int get() = sendType

    // 邮件状态
    override val state: Int get() = sendState

    // 状态颜色
    private val stateColor get() = when (sendState) {
        // States 1 and 2 map to colour resources; other states give null.
        1 -> R.color.message_item_sketch_color_new
        2 -> R.color.colorError
        else -> null
    }

    // 附件
    override val attachments: List<MailAttachment> = ArrayList(attachment.map { DraftAttachmentModel(it, data.account) })

    override val isEncrypted: Boolean  get() = false

    override val isDraft: Boolean get() = enabled

    override val swipeActions: List<SwipeLayout.SwipeButton> get() = swipeBtnList

    override val labels: List<MessageTagModel> = emptyList()

    // 邮件状态
    private val sendState get() = data.state

    // 邮件类型
    private val sendType: Int get() = data.forWhat

    private val timestamp: Long get() = data.sendTime

    /**
     * Constant true; isDraft and isFlagged return these fixed values.
     */
    private val enabled: Boolean = true

    private val selectable: Boolean = true

    /**
     * 内容是否一致
     */
    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is DraftEnvelopModel) return false

        // Recomputes and compares the displayed texts, so models built with different highlight
        // requests differ here even for the same draft.
        return this.dateText == other.dateText
                && this.recipients == other.recipients
                && this.subjectText == other.subjectText
                && this.summary == other.summary
                && this.statusText == other.statusText
                && this.stateColor == other.stateColor
                && this.mailTrack == other.mailTrack
                && this.mailTrackNotice == other.mailTrackNotice
                && this.netDiskTrack == other.netDiskTrack

    }

    /**
     * Identity rests on the draft uuid alone, so an edited draft stays the same item while
     * isContentTheSame reports its changes.
     */
    override fun isItemTheSame(other: Any?): Boolean = other is DraftEnvelopModel && this.data.uuid == other.data.uuid

    override fun toString(): String {
        return "DraftEnvelopModel(data=$data, attachment=$attachment, swipeBtnList=$swipeBtnList, highlightArg=$highlightArg)"
    }

    // 是否添加了跟踪
    private val mailTrack = data.mailTrack
    // 是否开启了跟踪回执
    private val mailTrackNotice = data.mailTrackNotice
    // 是否保存到了网盘
    private val netDiskTrack = data.netDiskTrack

    companion object {
        // 文本高亮
        private fun resolveDisplayText(source: String?, highlightArg: HighlightRequest?, fallback: String): CharSequence {
            // Highlighting runs only with a request and a non-empty source. A null or empty
            // source, or an empty highlight result, returns the fallback.
            val text = if (highlightArg == null || source.isNullOrEmpty()) source
            else CommonUtils.highlightMatches(highlightArg.color, source, highlightArg.keyword)

            return if (text.isNullOrEmpty()) fallback else text
        }
    }
}
