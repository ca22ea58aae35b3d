/*
 * Converts database entities and Jakarta Mail addresses into core and JM model objects, both as
 * mapper lambdas for passing to map calls and as extension functions that wrap each entity in its
 * JM counterpart.
 */
package com.sina.mail.jmcore.database.entity

import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageOperation.DeleteOperation
import com.sina.mail.core.MessageOperation.MoveOperation
import com.sina.mail.core.SimpleAddress
import com.sina.mail.jmcore.JMAttachment
import com.sina.mail.jmcore.JMFolder
import com.sina.mail.jmcore.JMMessage
import com.sina.mail.jmcore.JMSignature
import database.dao.SignatureWithDef
import jakarta.mail.Address
import jakarta.mail.internet.InternetAddress

/**
 * The cast throws ClassCastException for any Address that is not an InternetAddress, for example a
 * newsgroup address.
 */
val INTERNET_ADDRESS_TO_SIMPLE_MAPPER: (Address) -> SimpleAddress =
    { (it as InternetAddress).internetAddressToSimple() }

/**
 * A move is stored as option 1 with an empty target, and a delete as option 2 with its forceDelete
 * flag. Other operations keep option 0 and an empty target.
 */
val SM_MESSAGE_OPTION_TO_DB_ENTITY_MAPPER: (MessageOperation) -> MessageOptionEntity = {
    var option = 0
    val targetFolderUuid = ""
    var forceDelete = false
    when (it) {
        is MoveOperation -> {
            option = 1
        }
        is DeleteOperation -> {
            option = 2
            forceDelete = it.forceDelete
        }
    }
    MessageOptionEntity(it.key.accountEmail, it.key.messageUuid, option, targetFolderUuid, forceDelete)
}

val ATTACHMENT_DB_SM_MAPPER: (Attachment) -> JMAttachment = { it.attachmentDbToSm() }

val ATTACHMENT_LIST_DB_SM_MAPPER: (List<Attachment>) -> List<JMAttachment> =
    { it.map(ATTACHMENT_DB_SM_MAPPER) }

/**
 * The default flag from the joined SignatureWithDef row becomes the signature's enabled state.
 */
val SIGNATURE_DB_TO_SM_MAPPER: (SignatureWithDef) -> JMSignature = { JMSignature(it.signature, it.isDefault) }

fun Attachment.attachmentDbToSm(): JMAttachment = JMAttachment(this)

fun FolderEntity.folderDbToJm(): JMFolder = JMFolder(this)

fun MessageEntity.messageDbToJm(): JMMessage = JMMessage(this)

fun InternetAddress.internetAddressToSimple(): SimpleAddress {
    // The address is lowercased first, and a null or empty address returns a fixed placeholder
    // instead of failing.
    val address = address?.lowercase()
    if (address.isNullOrEmpty()) {
        return SimpleAddress("empty@uknown.com", "empty")
    }

    // Only one leading and one trailing double quote are removed, so a quoted display name loses
    // its surrounding quotes.
    var personalName = personal
        ?.removePrefix("\"")?.removeSuffix("\"")
    if (personalName.isNullOrEmpty()) {
        // Without a usable name, the text before the first @ is used, and an address with no @ is
        // kept whole.
        personalName = address.substringBefore("@", address)
    }

    return SimpleAddress(address, personalName)
}
