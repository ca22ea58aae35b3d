/*
 * Wraps a stored signature row as a core Signature, copying its uuid, title, content and type once
 * at construction and treating the signature as enabled only when it was flagged as default.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.Signature
import com.sina.mail.jmcore.database.entity.SignatureEntity

class JMSignature(
    val signatureEntity: SignatureEntity,
    val isDefault: Boolean
): Signature {

    val sid = signatureEntity.uuid

    override val title = signatureEntity.title

    /**
     * The subtitle is the row's uuid, the same value as sid.
     */
    override val subtitle = sid

    override val content = signatureEntity.content

    val type = signatureEntity.type

    override val isEnabled: Boolean
        get() = isDefault

    /**
     * Equality and the hash use only the entity and the default flag; every other property is read
     * from the entity, so two signatures with equal entities and flags also agree on those
     * properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JMSignature) return false
        if (signatureEntity != other.signatureEntity) return false
        if (isDefault != other.isDefault) return false
        return true
    }

    override fun hashCode(): Int {
        var result = signatureEntity.hashCode()
        result = 31 * result + (if (isDefault) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JMSignature(tSignature=$signatureEntity, isDefault=$isDefault)"
    }

}
