/*
 * Defines the Room row for a contact, keyed by _id and with a unique uuid.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite unique index allows the same email under different account values but rejects a
 * second row with an identical account and email pair. Only the email column is part of that
 * index, so email2 is not checked for duplicates.
 */
@Entity(
    tableName = "contact",
    indices = [
        Index("uuid", unique = true),
        Index("account", "email", unique = true)
    ]
)
data class Contact(
    @PrimaryKey @ColumnInfo(name = "_id") val pkey: Long?,

    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "cid") val cid: String,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "email2") val email2: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "mobile") val mobile: String,
    @ColumnInfo(name = "company") val company: String,
    @ColumnInfo(name = "job") val job: String,
    @ColumnInfo(name = "thumbnail") val thumbnail: String,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "sort") val sort: Long

)
