/*
 * Defines the Room row for an attachment, linked to its message and folder by uuid strings.
 * Cloud-sharing values sit in an embedded CloudAttExt whose fields become columns of the same row.
 * Only uuid is unique; content_id and message_uuid are indexed without uniqueness, so many rows
 * may share either value.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.sina.mail.fmcore.FMCloudAttSharedStatus

@Entity(
    tableName = "attachment",
    indices = [
        Index("uuid", unique = true),
        Index("content_id"),
        Index("message_uuid")
    ]
)
/**
 * pkey is nullable so a new row can be inserted with null, and SQLite then assigns an id to the
 * single INTEGER primary key.
 */
data class Attachment(
    @PrimaryKey @ColumnInfo(name = "_id") val pkey: Long?,

    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "att_type") val attType: Int,
    @ColumnInfo(name = "filename") val filename: String,
    @ColumnInfo(name = "mime_type") val mimeType: String,
    @ColumnInfo(name = "file_length") val fileLength: Long,
    @ColumnInfo(name = "inline") val inline: Boolean,
    @ColumnInfo(name = "content_id") val contentId: String,
    @ColumnInfo(name = "download_url") val downloadUrl: String,
    @ColumnInfo(name = "imap_part_id") val imapPartId: String,
    @ColumnInfo(name = "message_uuid") val messageUuid: String,
    @ColumnInfo(name = "folder_uuid") val folderUuid: String,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "message_date") val messageDate: Long,
    @ColumnInfo(name = "track") val track: String,

    @Embedded val cloudAttExt: CloudAttExt,

) {

    data class CloudAttExt(
        @ColumnInfo(name = "need_pick_code") val needPickCode: Boolean,
        @ColumnInfo(name = "expire_time") val expireTime: Long,
        @ColumnInfo(name = "share_status") val sharedStatus: Int,
        @ColumnInfo(name = "sha1") val sha1: String,
    )

    companion object {
        /**
         * Default cloud values: no pick code, an expire_time of -1, a share status of CANCELED and
         * a blank sha1.
         */
        val EMPTY = CloudAttExt(false, -1, FMCloudAttSharedStatus.CANCELED.value, "")
    }

}
