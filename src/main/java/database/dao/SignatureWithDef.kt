/*
 * Pairs a signature with its account's default sid, as read from the SignatureDao join queries.
 */
package database.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import com.sina.mail.jmcore.database.entity.SignatureEntity

data class SignatureWithDef(
    @Embedded
    val signature: SignatureEntity,

    @ColumnInfo(name="def_sid")
    val defSid: String?
){
    /**
     * Computed once on construction: true when the signature's sid equals defSid and defSid is
     * non-empty. When the sids differ, && stops before the !! runs.
     */
    @Ignore
    val isDefault = (signature.sid==defSid && defSid!!.isNotEmpty())

    override fun toString(): String = "TSignatureWithDef(signature=$signature, defSid=$defSid)"
}
