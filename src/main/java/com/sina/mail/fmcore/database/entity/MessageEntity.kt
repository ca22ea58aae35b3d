/*
 * Maps one row of the message table: subject and sketch text, date and an integer flags value,
 * embedded address columns, the message's folder by uuid, standard type and IMAP path, and several
 * tracking switches. Two list-valued columns are stored as single values through type converters.
 * MessageWithOptionEntity embeds this whole row to pair it with option columns.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.db.AddressBundleEntity
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.entity.SimpleAddressDbConverter
import com.sina.mail.fmcore.rest.pojo.TagModelPojo

/**
 * The composite indices let lookups by account, folder id and either mid or IMAP uid use one
 * index. Their leading account column also serves account-only filters. Each index adds cost to
 * every insert and update.
 */
@Entity(
    tableName = "message",
    indices = [
        Index(value = ["uuid"], unique = true),
        Index(value = ["account"]),
        Index(value = ["folder_uuid"]),
        Index(value = ["folder_standard_type"]),
        Index(value = ["account", "fid", "mid"]),
        Index(value = ["account", "fid", "imap_uid"]),
        Index(value = ["account", "folder_standard_type"])
    ]
)
/**
 * SimpleAddressDbConverter and TagModelDbConverter turn replyTo and tags into storable column
 * values and back. The embedded addressBundle adds its own fields as columns of this table, so
 * their names must not clash with the ones here. CamelCase names such as sendTime and mailTrack
 * are the literal SQL column names that queries must use.
 */
@TypeConverters(SimpleAddressDbConverter::class, TagModelDbConverter::class)
data class MessageEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val pkey: Long?,
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "mid") val mid: String,
    @ColumnInfo(name = "subject") val subject: String,
    @ColumnInfo(name = "sketch") val sketch: String,
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "flags") val flags: Int,
    @Embedded val addressBundle: AddressBundleEntity,
    @ColumnInfo(name = "separately") val separately: Boolean,
    @ColumnInfo(name = "reply_to") val replyTo: List<SimpleAddress>,
    @ColumnInfo(name = "detail_loaded") val detailLoaded: Boolean,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "folder_uuid") val folderUuid: String,
    @ColumnInfo(name = "folder_standard_type") val folderStandardType: String,
    @ColumnInfo(name = "fid") val fid: Int,
    @ColumnInfo(name = "imap_folder_path") val imapFolderPath: String,
    @ColumnInfo(name = "imap_uid") val imapUid: Long,
    @ColumnInfo(name = "tags") val tags: List<TagModelPojo>,
    @ColumnInfo(name = "notification") val notification: Boolean,
    @ColumnInfo(name = "sendTime") val sendTime: Long,
    @ColumnInfo(name = "mailTrack") val mailTrack: Boolean,
    @ColumnInfo(name = "mailTrackNotice") val mailTrackNotice: Boolean,
    @ColumnInfo(name = "netDiskTrack") val netDiskTrack: Boolean
) {
    // Prints as TMessage with every field, including the embedded address bundle through its own
    // toString.
    override fun toString(): String =
        "TMessage(pkey=$pkey, uuid=$uuid, mid=$mid, subject=$subject, sketch=$sketch, date=$date, flags=$flags, " +
            "addressBundle=$addressBundle, separately=$separately, replyTo=$replyTo, detailLoaded=$detailLoaded, " +
            "account=$account, folderUuid=$folderUuid, folderStandardType=$folderStandardType, fid=$fid, " +
            "imapFolderPath=$imapFolderPath, imapUid=$imapUid, tags=$tags, notification=$notification, " +
            "sendTime=$sendTime, mailTrack=$mailTrack, mailTrackNotice=$mailTrackNotice, netDiskTrack=$netDiskTrack)"
}
