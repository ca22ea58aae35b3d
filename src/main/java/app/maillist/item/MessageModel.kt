/*
 * Turns a stored message into a list row, deriving all display text and states once in a
 * constructor marked for worker threads. Rows match by folderId plus pkey. Content compares the
 * derived fields, not the raw message, so a change that leaves them equal triggers no rebind;
 * checked is never compared.
 */
package app.maillist.item

import androidx.annotation.WorkerThread
import app.util.common.CommonUtils
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.model.dao.GDMessage

data class MessageModel @WorkerThread constructor(val data: GDMessage, val baseSwipeBtn: List<SwipeLayout.SwipeButton>, val hasMeeting: Boolean, val meetingTime: String) : ListItem {

    val sender: String
    val timeText: String
    val subject: String
    val sketch: String
    var deletable: Boolean
    var flagged: Boolean
    val starred: Boolean
    val transitDone: Boolean
    val transitPending: Boolean
    val swipeButtons: List<SwipeLayout.SwipeButton>
    var checked = false

    init {
        // Drafts, sent and local folders show the recipients instead of the sender
        sender = if (data.folder?.standardType == "drafts" || data.folder?.standardType == "sent" || data.folder?.standardType == "local") {
            val mailTo = data.mailTo
            if (mailTo.isNullOrEmpty()) {
                "尚未填写收信人"
            } else {
                val senderName: String = mailTo[0].pickDisplayName()
                // With two or more recipients, only the first display name is shown, with a suffix
                // appended.
                if (mailTo.size > 1) "${senderName}等" else senderName
            }
        } else {
            // Uses from, falling back to sender, then to a placeholder when both are null.
            val from = data.from ?: data.sender
            if (from == null) "未知发信人" else from.pickDisplayName()
        }

        val date = data.date.time
        // Today shows a prefix plus HH:mm, earlier this year shows month, day and time, and older
        // mail adds a two-digit year.
        timeText = when {
            date >= CommonUtils.startOfYear() -> when {
                date >= CommonUtils.startOfDay(System.currentTimeMillis()) -> "今天" + CommonUtils.formatDate(date, "HH:mm")
                else -> CommonUtils.formatDate(date, "M月d日 HH:mm")
            }

            else -> CommonUtils.formatDate(date, "yy年M月d日 HH:mm")
        }

        // A null or empty subject gets one of two placeholders, chosen by hasMeeting.
        subject = data.subject?.takeIf { it.isNotEmpty() } ?: (if (hasMeeting) "会议邀请" else "空标题")

        // With a meeting, meetingTime replaces the sketch even when it is empty.
        sketch = if (hasMeeting) meetingTime else (data.sketch?.takeIf { it.isNotEmpty() } ?: "没有摘要")

        // False when the folder or its standardType is null, for local folders, or when flag 1 is
        // set.
        deletable = data.folder?.standardType?.let { it != "local" && !data.hasFlag(1L) } == true

        flagged = data.hasFlag(2L)

        starred = data.hasFlag(4L)

        transitDone = data.transitStatus == 3

        transitPending = data.transitStatus == 1

        // Only the button keyed important is copied, its selection following flag 2; other buttons
        // are reused as is.
        swipeButtons = baseSwipeBtn.map { btn ->
            if (btn.key == "important") btn.copy(isSelected = data.hasFlag(2L))
            else btn
        }
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is MessageModel && sender == other.sender && timeText == other.timeText && subject == other.subject && sketch == other.sketch && deletable == other.deletable && flagged == other.flagged && starred == other.starred && transitDone == other.transitDone && transitPending == other.transitPending && hasMeeting == other.hasMeeting
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is MessageModel && data.folderId == other.data.folderId && data.pkey == other.data.pkey
    }
}
