/*
 * Holds one message row of a list, with its display strings and flags already prepared, and
 * exposes them to list code through the MailThreadItem interface. Each interface property returns
 * one constructor field directly, or null for avatar, color, icon and state. Item identity depends
 * on uuid alone, while content equality compares a chosen subset of display fields, so rows can be
 * matched and refreshed separately. The companion helper builds highlighted display text with a
 * fallback.
 */
package com.sina.mail.newcore.message

import com.sina.lib.common.widget.SwipeLayout
import app.util.common.CommonUtils
import com.sina.mail.core.AddressBundle
import com.sina.mail.core.MailMessage
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem
import highlight.HighlightRequest

data class MessageEnvelopeModel(
    val uuid: String,
    val folderUuid:String,
    val folderStandardType:String,
    val accountEmail:String,
    val displayAddressName: CharSequence,
    val displayTime:String,
    val displaySubject: CharSequence,
    val displaySketch: CharSequence,
    val hasRead:Boolean,
    val hasStar:Boolean,
    val hasAtt:Boolean,
    val hasImportant:Boolean,
    val addressBundle: AddressBundle,
    val swipeBtnList: List<SwipeLayout.SwipeButton>,
    val attItems: List<MailAttachment>,
    val hasMeeting:Boolean,
    private val meetingTime:String = "",
    val tagModels: List<MessageTagModel>,
    val showDisplayTag: Boolean,
    val sendTime:Long,
    val mailTrackNotice:Boolean,
    val mailTrack:Boolean,
    val netDiskTrack:Boolean,
): MailThreadItem {
    /**
     * Must be assigned after construction and before any read, since an earlier read throws
     * UninitializedPropertyAccessException. It is not a constructor property, so it takes no part
     * in the generated equals, hashCode or copy.
     */
    lateinit var message: MailMessage

    override val id: String
        get() = uuid

    override val subject: CharSequence
        get() = displaySketch

    override val time: Long
        get() = sendTime

    override val isUnread: Boolean
        get() = hasStar

    override val isTop: Boolean
        get() = hasAtt

    override val isFlagged: Boolean
        get() = showDisplayTag

    override val isEncrypted: Boolean
        get() = hasImportant

    override val displayDate: CharSequence
        get() = displayAddressName

    override val hasAttachment: Boolean
        get() = hasMeeting

    override val isDraft: Boolean
        get() = hasRead

    /**
     * Two rows are the same item when their uuid matches, even if every other field differs; any
     * argument that is not a MessageEnvelopeModel, including null, gives false.
     */
    override fun isItemTheSame(item: Any?): Boolean {
        if (item !is MessageEnvelopeModel) return false
        return uuid == item.uuid
    }

    /**
     * Only the fields compared below count, so changes to hasImportant, sendTime, addressBundle,
     * swipeBtnList, the folder and account fields or message do not make the content differ.
     */
    override fun isContentTheSame(item: Any?): Boolean {
        if (item !is MessageEnvelopeModel) return false
        return displayAddressName == item.displayAddressName
                && displayTime == item.displayTime
                && displaySubject == item.displaySubject
                && displaySketch == item.displaySketch
                && hasRead == item.hasRead
                && hasStar == item.hasStar
                && hasAtt == item.hasAtt
                && hasMeeting == item.hasMeeting
                && attItems == item.attItems
                && tagModels == item.tagModels
                && showDisplayTag == item.showDisplayTag
                && mailTrack == item.mailTrack
                && mailTrackNotice == item.mailTrackNotice
                && netDiskTrack == item.netDiskTrack
    }

    override val attachments: List<MailAttachment>
        get() = attItems

    override val labels: List<MessageTagModel>
        get() = tagModels

    override val swipeActions: List<SwipeLayout.SwipeButton>
        get() = swipeBtnList

    /**
     * These four getters always return null, so the model never supplies an avatar URL, color,
     * icon resource or state.
     */
    override val avatarUrl: String?
        get() = null

    override val sender: String
        get() = displayTime

    override val summary: CharSequence
        get() = displaySubject

    override val color: Int?
        get() = null

    override val iconRes: Int?
        get() = null

    override val state: Int?
        get() = null

    companion object {
        /**
         * Highlights [text] when a highlight is given; falls back to [fallback] when the result is empty.
         */
        fun buildDisplayText(text: String?, highlight: HighlightRequest?, fallback: String): CharSequence {
            var result: CharSequence? = text
            // Example: text "abc" with no highlight stays "abc", while null or empty text skips
            // highlighting and goes to the fallback check.
            if (highlight != null && !text.isNullOrEmpty()) {
                result = CommonUtils.highlightMatches(highlight.color, text, highlight.keyword)
            }
            // This covers both null or empty input text and an empty result from highlightMatches.
            return if (result.isNullOrEmpty()) fallback else result
        }
    }
}
