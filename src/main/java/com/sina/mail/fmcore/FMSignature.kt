/*
 * Adapts a stored TSignature row and a default flag to the core Signature interface. The flag
 * drives isEnabled and takes part in equality and hashing, so the same row under two flags gives
 * two distinct values. FMSignatureDraft holds editable fields for a signature being written.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.Signature
import com.sina.mail.fmcore.database.entity.TSignature

class FMSignature(
    private val entity: TSignature,
    private val isDefault: Boolean
) : Signature {
    private val signatureId: String = entity.uuid

    /**
     * subtitle exposes the row uuid.
     */
    override val subtitle: String
        get() = signatureId

    override val title: String = entity.title

    override val content: String = entity.content

    override val isEnabled: Boolean
        get() = isDefault

    val type: String = entity.type

    /**
     * Compares the row first, then the flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMSignature) return false
        if (entity != other.entity) return false
        if (isDefault != other.isDefault) return false
        return true
    }

    override fun hashCode(): Int {
        var result = entity.hashCode()
        // Mixes the flag into the row hash: a row hash of 7 with the default flag gives 31 * 7 + 1
        // = 218.
        result = 31 * result + if (isDefault) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FMSignature(tSignature=$entity, isDefault=$isDefault)"
    }

    /**
     * Only content can change after construction.
     */
    class FMSignatureDraft(
        override val title: String,
        content: String,
        override val displayText: String,
        override val subtitle: String?,
        override val isChecked: Boolean
    ): Signature.SignatureEditor {
        override var content: String = content

        /**
         * Every draft carries the type "user".
         */
        val type: String = "user"
    }
}
