/*
 * Pairs an embedded signature with a `def_sid` value mapped from the same result row.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore

data class TSignatureWithDef(
    @Embedded
    val signature: TSignature,

    @ColumnInfo(name = "def_sid")
    val defSid: String?
) {
    /**
     * True only when `sid` equals a non-empty `def_sid`; a null or empty `def_sid` always gives
     * false.
     */
    @Ignore
    val defMatches: Boolean = signature.sid == defSid && !defSid.isNullOrEmpty()
}
