/*
 * Stores one attachment or inline part of a message as a row of the Room "attachment" table.
 * Besides the part's own details, each row repeats the owning message's uuid and date, its folder
 * uuid and its account. This lets attachments be queried without joining other tables. uuid is
 * unique, while message_uuid has a non-unique index, so many rows may share one message. equals,
 * hashCode and toString all cover all fifteen columns.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "attachment",
    indices = [Index(value = ["uuid"],unique = true),
        Index(value = ["message_uuid"])]
)
/**
 * The id stays null until Room assigns _id. name and filename are separate columns, and the search
 * index in TMessageFts reads only name. inline, contentId and partId are kept exactly as given,
 * with no checks on how they relate to each other.
 */
class Attachment(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long?,
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "filename") val filename: String,
    @ColumnInfo(name = "mime_type") val mimeType: String,
    @ColumnInfo(name = "file_length") val fileLength: Long,
    @ColumnInfo(name = "inline") val inline: Boolean,
    @ColumnInfo(name = "content_id") val contentId: String,
    @ColumnInfo(name = "encoding") val encoding: String,
    @ColumnInfo(name = "charset") val charset: String,
    @ColumnInfo(name = "part_id") val partId: String,
    @ColumnInfo(name = "message_uuid") val messageUuid: String,
    @ColumnInfo(name = "folder_uuid") val folderUuid: String,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "message_date") val messageDate: Long
) {
    /**
     * Checks each field in declaration order and stops at the first difference. Both id values
     * being null counts as a match, so two unsaved attachments with the same values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false
        if (this.id != other.id) return false
        if (this.uuid != other.uuid) return false
        if (this.name != other.name) return false
        if (this.filename != other.filename) return false
        if (this.mimeType != other.mimeType) return false
        if (this.fileLength != other.fileLength) return false
        if (this.inline != other.inline) return false
        if (this.contentId != other.contentId) return false
        if (this.encoding != other.encoding) return false
        if (this.charset != other.charset) return false
        if (this.partId != other.partId) return false
        if (this.messageUuid != other.messageUuid) return false
        if (this.folderUuid != other.folderUuid) return false
        if (this.account != other.account) return false
        if (this.messageDate != other.messageDate) return false

        return true
    }

    /**
     * Folds the same fifteen fields as equals with the multiplier 31. A null id contributes 0 and
     * inline adds 1 or 0. Long fields go through Long.hashCode, which XORs the high and low 32
     * bits, so a fileLength of 5 contributes 5.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?:0
        result = result * 31 + uuid.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + filename.hashCode()
        result = result * 31 + mimeType.hashCode()
        result = result * 31 + fileLength.hashCode()
        result = result * 31 + (if (inline) 1 else 0)
        result = result * 31 + contentId.hashCode()
        result = result * 31 + encoding.hashCode()
        result = result * 31 + charset.hashCode()
        result = result * 31 + partId.hashCode()
        result = result * 31 + messageUuid.hashCode()
        result = result * 31 + folderUuid.hashCode()
        result = result * 31 + account.hashCode()
        result = result * 31 + messageDate.hashCode()
        return result
    }

    /**
     * Prints every field under the label "TAttachment", with nothing masked.
     */
    override fun toString(): String {
        return "TAttachment(pkey=$id, uuid=$uuid, name=$name, filename=$filename, mimeType=$mimeType, fileLength=$fileLength, inline=$inline, contentId=$contentId, encoding=$encoding, charset=$charset, partId=$partId, messageUuid=$messageUuid, folderUuid=$folderUuid, account=$account, messageDate=$messageDate)"
    }


}
