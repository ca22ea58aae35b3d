/*
 * Turns Room entity rows and REST pojos into the core's domain objects, and turns queued message
 * operations into rows that can be stored. Account and attachment rows choose their wrapper class
 * from a numeric type code and throw on any other code. The list mapper calls the
 * single-attachment mapper, so both follow the same rules. The tag model converter in this package
 * also uses the shared Gson instance.
 */
package com.sina.mail.fmcore.database.entity

import com.google.gson.Gson
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.SimpleAddress
import com.sina.mail.fmcore.FMAttachment
import com.sina.mail.fmcore.EntityBackedAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMCloudAttachment
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.FMNormalAttachment
import com.sina.mail.fmcore.FMSignature
import com.sina.mail.fmcore.FMVDiskAttachment
import com.sina.mail.fmcore.rest.pojo.FMAddressPojo

internal val gson: Gson = Gson()

internal val attachmentDbToSmMapper: (tAtt: Attachment)->FMAttachment = { it.toAttachment() }
internal val attachmentListDbToSmMapper: (tAtts: List<Attachment>)->List<FMAttachment> =
    { it.map { tAtt -> attachmentDbToSmMapper(tAtt)} }
internal val addressPojoToSimpleMapper: (pojo: FMAddressPojo) -> SimpleAddress =
    { it.toNormalizedAddress() }

/**
 * Moves are stored as kind 1 with an empty target and no force flag. Deletes are kind 2 with an empty
 * string and keep their forceDelete flag.
 */
internal val smMessageOptionToDbEntityMapper: (smMsgOption: MessageOperation) -> MessageOptionEntity = {
    when (it) {
        is MessageOperation.MoveOperation -> MessageOptionEntity(it.key.accountEmail, it.key.messageUuid, 1, "", false)
        is MessageOperation.DeleteOperation -> MessageOptionEntity(it.key.accountEmail, it.key.messageUuid, 2, "", it.forceDelete)
    }
}

internal val signatureDbToSmMapper: (TSignatureWithDef) -> FMSignature = { FMSignature(it.signature, it.defMatches) }

internal fun Account.toAccount(): FMAccount{
    // Type 0 wraps the row as a plain FMAccount and 1 as an EntityBackedAccount; any other value
    // throws UnsupportedOperationException.
    return when(type){
        0 -> FMAccount(this)
        1 -> EntityBackedAccount(this)
        else -> throw UnsupportedOperationException()
    }
}

internal fun Attachment.toAttachment(): FMAttachment {
    // Codes 0, 1 and 2 select normal, vdisk and cloud attachments, and anything else throws, so
    // one bad row also makes attachmentListDbToSmMapper fail for the whole list.
    return when(attType){
        0 -> FMNormalAttachment(this)
        1 -> FMVDiskAttachment(this)
        2 -> FMCloudAttachment(this)
        else -> throw IllegalArgumentException()
    }
}

internal fun MessageEntity.toMessage(): FMMessage {
    return FMMessage(this)
}
