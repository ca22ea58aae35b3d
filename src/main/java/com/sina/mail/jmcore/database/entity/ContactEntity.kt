package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * table: contact
 */
@Entity(tableName = "contact")
data class ContactEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val pkey: Long?,
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "email2")
    val email2: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "mobile")
    val mobile: String,
    @ColumnInfo(name = "company")
    val company: String,
    @ColumnInfo(name = "job")
    val job: String,
    @ColumnInfo(name = "thumbnail")
    val thumbnail: String,
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "sort")
    val sort: Long
)
