/*
 * Room entity with one row per account naming its default signature by sid; account is the primary
 * key.
 */
package database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "signature_def")
data class SignatureDefEntity(
    @PrimaryKey
    @ColumnInfo(name="account")
    val account: String,

    @ColumnInfo(name="def_sid")
    val defSid: String
){
    override fun toString(): String = "TSignatureDef(account=$account, defSid=$defSid)"
}
