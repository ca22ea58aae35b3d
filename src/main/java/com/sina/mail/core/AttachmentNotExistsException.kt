/*
 * Reports a missing cached attachment; callers may supply another message.
 */
package com.sina.mail.core

class AttachmentNotExistsException(msg: String = "附件缓存不存在") : SimpleMsgException(msg)
