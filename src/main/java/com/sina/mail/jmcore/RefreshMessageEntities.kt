/*
 * Reloads each message's database entity by uuid; when no row is found, the message keeps its
 * current entity.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.MailMessage
import com.sina.mail.jmcore.database.JMCoreDb

fun refreshMessageEntities(msgs: List<MailMessage>) {
    msgs.forEach {
        val msg = it as JMMessage
        JMCoreDb.getInstance().getMessageDao().getMessageByUuid(msg.uuid)?.apply {
            msg.entity = this
        }
    }
}
