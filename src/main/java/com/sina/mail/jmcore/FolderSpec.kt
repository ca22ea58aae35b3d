package com.sina.mail.jmcore

import com.sina.mail.core.MailCore
import com.sina.mail.jmcore.database.entity.FolderEntity

/**
 * One folder as the server lists it, with the name, type and order that the folder config gives it.
 */
class FolderSpec(

    val path: String,
    val displayName: String,
    val type: String,
    val order: Int,
    val standardType: String,
    val uidNext: Long,
    val uidValidity: Long,
    val messageCount: Int,
    val unreadCount: Int

) {

    fun toEntity(email: String, uuid: String?, oid: Long?): FolderEntity {
        return FolderEntity(
            pkey = oid,
            uuid = uuid ?: MailCore.generateUuid(),
            account = email,
            name = displayName,
            imapPath = path,
            imapFlag = standardType,
            imapUidNext = uidNext,
            imapUidValidity = uidValidity,
            standardType = type,
            sort = order,
            msgCount = messageCount,
            unreadCount = unreadCount
        )
    }
}
