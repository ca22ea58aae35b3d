package com.sina.mail.jmcore

import com.sina.mail.core.MailCore
import com.sina.mail.jmcore.database.entity.FolderEntity

class MessageSpec(

    val subject: String,
    val sender: String,
    val recipients: String,
    val flags: Int,
    val snippet: String,
    val sentTime: Long,
    val size: Long,
    val hasAttachment: Int,
    val isRead: Int

) {

    fun toEntity(email: String, uuid: String?, oid: Long?): FolderEntity {
        return FolderEntity(
            oid = oid,
            uuid = uuid ?: MailCore.generateUuid(),
            userId = email,
            senderList = sender,
            subject = subject,
            snippet = snippet,
            sentTime = sentTime,
            size = size,
            recipientList = recipients,
            flags = flags,
            containment = hasAttachment,
            isRead = isRead
        )
    }
}
