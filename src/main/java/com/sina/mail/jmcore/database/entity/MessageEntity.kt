/*
 * Maps one mail message to each row of the message table and ties it to an account, to a folder by
 * uuid and by IMAP path, and to an IMAP UID. Room flattens the embedded address bundle into the
 * same row.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.db.AddressBundleEntity
import com.sina.mail.core.database.entity.SimpleAddressDbConverter

/**
 * table: message
 */
@Entity(
    tableName = "message",
    indices = [
        Index("uuid", unique = true),
        Index("account"),
        Index("folder_standard_type"),
        Index(value = ["folder_uuid", "imap_uid"]),

        Index(value = ["account", "imap_folder_path", "imap_uid"]),
        Index(value = ["account", "folder_standard_type"])
    ]
)
/**
 * SimpleAddressDbConverter gives Room conversions for field types it cannot store directly. The
 * indices let lookups by uuid, by account and folder type, and by folder and IMAP UID avoid full
 * scans, and uuid must be unique.
 */
@TypeConverters(SimpleAddressDbConverter::class)
data class MessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "subject")
    val subject: String,
    @ColumnInfo(name = "sketch")
    val sketch: String,
    @ColumnInfo(name = "date")
    val date: Long,
    @ColumnInfo(name = "flags")
    val flags: Int,
    @Embedded
    val addressBundle: AddressBundleEntity,
    @ColumnInfo(name = "separately")
    val separately: Boolean,
    @ColumnInfo(name = "detail_loaded")
    val detailLoaded: Boolean,

    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "folder_uuid")
    val folderUuid: String,
    @ColumnInfo(name = "folder_standard_type")
    val folderStandardType: String,
    @ColumnInfo(name = "imap_folder_path")
    val imapFolderPath: String,
    @ColumnInfo(name = "imap_uid")
    val imapUid: Long,
    @ColumnInfo(name = "message_id")
    val messageId: String,

    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int,
)
