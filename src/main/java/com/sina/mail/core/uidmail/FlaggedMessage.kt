/*
 * Abstract mail message that answers flag queries from its flags bit field and takes its cache
 * file from MessageCacheHelper; subclasses supply deletion.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.core.MailMessage
import com.sina.mail.core.utils.MessageCacheHelper
import jakarta.mail.MessagingException
import java.io.File

/**
 * 带有邮件标识的消息
 */
abstract class FlaggedMessage: MailMessage {

    /*
     * 实现一些借口和通用方法
     */

    /** 是否带有[flagMask]中的全部标识 (as MailMessage.hasFlag and its callers read it) */
    override fun hasFlag(flagMask: Int): Boolean {
        // Parsed as (flags and flagMask) == flagMask: with flags 0b0110, mask 0b0010 gives true,
        // mask 0b0011 gives false, and mask 0 always gives true.
        return flags and flagMask == flagMask
    }

    override fun isFlagged(flagMask: Int): Boolean {
        return flags and flagMask == flagMask
    }

    override val cacheFile: File
        get() = MessageCacheHelper.getMessageBodyFile(this, false)


    /*
     * 邮件删除, 开放给不同邮件实现
     */
    @Throws(MessagingException::class)
    abstract override suspend fun delete()


}
