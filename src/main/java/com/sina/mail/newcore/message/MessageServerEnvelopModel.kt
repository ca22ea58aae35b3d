/*
 * Turns a server MailSummary into a list-row model holding display-ready strings and flag
 * booleans, and supplies a DiffUtil callback for those rows. EnvelopeFactory.fromEnvelope does the
 * conversion. It reads placeholder strings from the application instance, trims the sketch and
 * formats the date. The raw summary is kept in envelope, but the diff treats rows as the same item
 * by mid alone and compares contents by the displayed fields alone.
 */
package com.sina.mail.newcore.message

import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.utils.orDefault
import com.sina.mail.fmcore.rest.pojo.MailSummary
import com.sina.mail.free.R

class MessageServerEnvelopModel(
    val mid: String,
    val displayAddressName: String,
    val date: String,
    val subject: String,
    val sketch: String,
    val isRead: Boolean,
    val isStarred: Boolean,
    val hasAttachment: Boolean,
    val isImportant: Boolean,
    val envelope: MailSummary
) : ListItem {
    companion object {
        /**
         * This shared callback delegates to the ListItem methods, so adapter diffs and other
         * comparisons use the same rules.
         */
        val commonDiffCallback = object : DiffUtil.ItemCallback<MessageServerEnvelopModel>() {
            override fun areItemsTheSame(
                oldItem: MessageServerEnvelopModel,
                newItem: MessageServerEnvelopModel
            ): Boolean {
                return oldItem.isItemTheSame(newItem)
            }

            override fun areContentsTheSame(
                oldItem: MessageServerEnvelopModel,
                newItem: MessageServerEnvelopModel
            ): Boolean {
                return oldItem.isContentTheSame(newItem)
            }
        }
    }

    override fun isContentTheSame(other: Any?): Boolean {
        // mid and envelope are left out, so two rows that differ only in fields not shown here
        // count as equal content and the row is not rebound.
        return other is MessageServerEnvelopModel && displayAddressName == other.displayAddressName
                && date == other.date
                && subject == other.subject
                && sketch == other.sketch
                && isRead == other.isRead
                && isStarred == other.isStarred
                && hasAttachment == other.hasAttachment
                && isImportant == other.isImportant
    }

    override fun isItemTheSame(other: Any?): Boolean {
        // Item identity is the server message id alone, so a row whose subject or flags change is
        // updated in place rather than replaced.
        return other is MessageServerEnvelopModel
                && mid == other.mid
    }


    object EnvelopeFactory {
        @WorkerThread
        fun fromEnvelope(envelope: MailSummary): MessageServerEnvelopModel {
            // A null summary falls back to the empty-sketch placeholder before trimming.
            var sketch = envelope.summary ?: MailApp.getInstance().getString(R.string.empty_sketch)
            // Only the first 100 characters are kept; for example, a 250-character summary is cut
            // to 100.
            if (sketch.length > 100) {
                sketch = sketch.substring(0, 100)
            }
            // envelope.date is multiplied by 1000 before formatting, so 1,700,000,000 becomes
            // 1,700,000,000,000. Subject and sketch pass through orDefault with their placeholder
            // strings, and the four flags are read from envelope.flags.
            return MessageServerEnvelopModel(
                mid = envelope.mid,
                displayAddressName = envelope.from.toAddress().name,
                date = DateTimeUtils.formatRelativeTime(
                    envelope.date * 1000,
                    "yy年M月d日"
                ),
                subject = envelope.subject.orDefault(MailApp.getInstance().getString(R.string.empty_write_subject)),
                sketch = sketch.orDefault(MailApp.getInstance().getString(R.string.empty_sketch)),
                isRead = envelope.flags.isRead(),
                isStarred = envelope.flags.isStarred(),
                hasAttachment = envelope.flags.hasAttachment(),
                isImportant = envelope.flags.isImportant(),
                envelope = envelope
            )
        }
    }
}
