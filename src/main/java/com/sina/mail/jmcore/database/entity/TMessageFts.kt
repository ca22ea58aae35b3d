/*
 * Holds the full-text search row for one message in the Room FTS4 table "message_fts", which uses
 * the unicode61 tokenizer. create turns the message's addresses, subject, body and attachment
 * names into space-separated token strings. Each source goes through TextTokenizerHelper.tokenize
 * with the same arguments, so search matches those tokens rather than the raw text. Rows are keyed
 * by rowid, which the caller supplies. equals and hashCode compare that key plus the four text
 * columns.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions
import androidx.room.PrimaryKey
import com.sina.mail.core.Contact
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import app.db.AddressBundleEntity

/**
 * Room requires an FTS entity's primary key to be the rowid column, so rowId maps to the virtual
 * table's own rowid rather than to a separate column.
 */
@Entity(tableName = "message_fts")
@Fts4(tokenizer = FtsOptions.TOKENIZER_UNICODE61)
class TMessageFts (
    @ColumnInfo(name = "address_fts")
    val addressFts : String,
    @ColumnInfo(name = "subject_fts")
    val subjectFts : String,
    @PrimaryKey
    @ColumnInfo(name = "rowid")
    val rowId : Long,
    @ColumnInfo(name = "msg_body_fts")
    val msgBodyFts : String,
    @ColumnInfo(name = "att_fts")
    val attFts : String,
)
{
    companion object {
        // Placeholder contacts without a real address contribute nothing to the index
        fun formatAddress(k:Contact): String {
            // For any other contact the name and email are joined by a space, so both are
            // tokenized together.
            return if (k.email == "empty@uknown.com") "" else "${k.name} ${k.email}"
        }

        // Tokenizes body, addresses, subject and attachment names into space separated FTS terms
        suspend fun create(rowId : Long,addresses: AddressBundleEntity, subject : String, content: String, attachments: List<Attachment>) : TMessageFts {
            // The body is stored in msg_body_fts only as its tokens joined by single spaces.
            val contentFts = TextTokenizerHelper.tokenize(content, 1, true).joinToString(" ")

            // Appends the sender (when not null), then from, to, cc and bcc in that order, each
            // followed by a space, and tokenizes the result once. For example, no sender, from [A]
            // and to [B] yields "A-name A-mail B-name B-mail " before tokenizing. A placeholder
            // contact adds only a space.
            val addressFts = "${addresses.sender?.let { formatAddress(it) + " " }?:""}${addresses.from.fold(""){ res, k -> res.plus("${formatAddress(k)} ")}}${addresses.to.fold(""){ res, k -> res.plus("${formatAddress(k)} ")}}${addresses.cc.fold(""){ res, k -> res.plus("${formatAddress(k)} ")}}${addresses.bcc.fold(""){ res, k -> res.plus("${formatAddress(k)} ") }}"
                .let { TextTokenizerHelper.tokenize(it, 1, true).joinToString(" ") }

            val subjectFts = TextTokenizerHelper.tokenize(subject, 1, true).joinToString(" ")

            // Uses each attachment's name, not its filename, with a trailing space. An empty list
            // tokenizes the empty string.
            val attFts = attachments.fold(""){ resStr, k ->  "$resStr${k.name} " }.let { TextTokenizerHelper.tokenize(it, 1, true).joinToString(" ")}

            // The arguments follow the constructor order (address, subject, rowId, body,
            // attachments), not the parameter order of create.
            return TMessageFts(addressFts, subjectFts, rowId, contentFts, attFts)
        }
    }

    override fun toString(): String {
        return "TMessageFts(pkey=$rowId, addressFts=$addressFts, subjectFts=$subjectFts, msgBodyFts=$msgBodyFts, attFts=$attFts)"
    }

    /**
     * Starts from rowId and folds in the four text columns with the multiplier 31, matching the
     * fields equals compares.
     */
    override fun hashCode(): Int {
        var result = rowId.hashCode()
        result = 31 * result + addressFts.hashCode()
        result = 31 * result + subjectFts.hashCode()
        result = 31 * result + msgBodyFts.hashCode()
        result = 31 * result + attFts.hashCode()
        return result
    }

    /**
     * Returns false at the first differing field. The key is checked first, then the address,
     * subject, body and attachment text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TMessageFts) return false
        if (this.rowId != other.rowId ) return false
        if (this.addressFts != other.addressFts ) return false
        if (this.subjectFts != other.subjectFts ) return false
        if (this.msgBodyFts != other.msgBodyFts ) return false
        if (this.attFts != other.attFts ) return false

        return true
    }

}
