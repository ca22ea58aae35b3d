/*
 * Defines the Room row for an account. The table enforces a unique uuid and a unique email, and
 * the nested WbExt values are flattened into the wb_mobile and wb_original_email columns of the
 * same row.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "account",
    indices = [
        Index("uuid", unique = true),
        Index("email", unique = true)
    ]
)
data class Account(
    @PrimaryKey @ColumnInfo(name = "_id") val pkey: Long?,

    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "uid") val uid: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "linkEmail") val linkEmail: String?,
    @ColumnInfo(name = "pwd") val pwd: String,
    @ColumnInfo(name = "type") val type: Int,

    @Embedded val wbExt: WbExt,

    @ColumnInfo(name = "sort") val sort: Long

) {

    data class WbExt(
        @ColumnInfo(name = "wb_mobile") val mobile: String,
        @ColumnInfo(name = "wb_original_email") val originalEmail: String
    )

    companion object {

        /**
         * Default WbExt with both strings blank. It is reachable as Account.EMPTY for building an
         * Account without those values.
         */
        val EMPTY = WbExt("", "")
    }

}
