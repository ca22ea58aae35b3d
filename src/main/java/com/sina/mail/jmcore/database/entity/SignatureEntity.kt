/*
 * Maps one row of the Room "signature" table: a signature's title and content plus its type,
 * owning account and sort position. The unique index on uuid means a second row with an existing
 * uuid conflicts on insert.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "signature",
    indices = [
        Index(
            value = ["uuid"],
            unique = true
        )
    ]
)
data class SignatureEntity(
    @ColumnInfo(name = "_id") @PrimaryKey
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
    /**
     * Replaces only title and content; pkey, uuid, sid, type, account and sort carry over, so the
     * copy still refers to the same row.
     */
    fun copyWith(title: String, content: String): SignatureEntity{
        return SignatureEntity(pkey, uuid, sid, title, content, type, account, sort)
    }

    /**
     * The text is prefixed "TSignature" and includes the full content string.
     */
    override fun toString(): String {
        return "TSignature(pkey=$pkey, uuid=$uuid, sid=$sid, title=$title, content=$content, type=$type, account=$account, sort=$sort)"
    }
}
