/*
 * Stores one default signature id per account. Because `account` is the primary key, an account
 * can hold only one `def_sid` row.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TSignatureDef.TABLE_NAME)
data class TSignatureDef(
    @PrimaryKey
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "def_sid")
    val defSid: String
) {
    companion object {
        const val TABLE_NAME = "signature_def"
    }
}
