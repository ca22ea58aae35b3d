/*
 * Defines the Room row for a stored signature. It is keyed by a nullable `_id` and tied to an
 * account, and `sort` holds its order.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on `uuid` makes inserting a second row with an existing `uuid` a conflict.
 */
@Entity(
    tableName = TSignature.TABLE_NAME,
    indices = [Index("uuid", unique = true)]
)
data class TSignature(
    @ColumnInfo(name = "_id")
    @PrimaryKey
    val pkey: Long?,
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "sid")
    val sid: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "content")
    val content: String,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "sort")
    val sort: Int
) {
    companion object {
        const val TABLE_NAME = "signature"
    }
}
