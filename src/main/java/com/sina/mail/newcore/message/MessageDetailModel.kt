package com.sina.mail.newcore.message

import app.db.AddressBundleEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailMessage
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * What the read screen shows of one message, built by MessageViewModel from the message, its body
 * and its attachments; [message] is the source message, set after construction.
 */
class MessageDetailModel(
    val uuid: String,
    val folderName: String,
    val folderType: String,
    val account: MailAccount,
    val from: String,
    val recipients: String,
    val time: String,
    val subject: String,
    val summary: String,
    val flags: Int,
    val parts: AddressBundleEntity,
    val body: String,
    val attachments: List<AttachmentModel>,
    val icalTasks: CalendarEventEntry?,
    val tags: List<TagModelPojo>,
    val isTop: Boolean
) {
    lateinit var message: MailMessage
}
