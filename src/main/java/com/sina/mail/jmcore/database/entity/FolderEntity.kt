/*
 * Maps one mail folder to each row of the folder table, holding its IMAP path and flag, its UID
 * next and validity values, and its cached message and unread counts.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique uuid index means no two folder rows can share a uuid.
 */
@Entity(
    tableName = "folder",
    indices = [Index("uuid", unique = true)]
)
/**
 * A null pkey lets SQLite assign the row id on insert.
 */
data class FolderEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "imap_path")
    val imapPath: String,
    @ColumnInfo(name = "imap_flag")
    val imapFlag: String,
    @ColumnInfo(name = "imap_uid_next")
    val imapUidNext: Long,
    @ColumnInfo(name = "imap_uid_validity")
    val imapUidValidity: Long,
    @ColumnInfo(name = "standard_type")
    val standardType: String,
    @ColumnInfo(name = "sort")
    val sort: Int,
    @ColumnInfo(name = "msg_count")
    val msgCount: Int,
    @ColumnInfo(name = "unread_count")
    val unreadCount: Int,
)
