package com.sina.mail.jmcore

import com.sina.mail.core.MailMessage

/**
 * Throws ClassCastException for anything other than JMMessage. Messages with no stored row keep
 * their current entity.
 */
fun refreshMessageEntities(msgs: List<MailMessage>) {
    msgs.forEach {
        val msg = it as JMMessage
        msg.messageDao.findByUuid(msg.uuid)?.apply {
            msg.entity = this
        }
    }
}
