/*
 * Signals a missing cached message, passing a default message to SimpleMsgException.
 */
package com.sina.mail.core

class MessageNotExistsException(msg: String = "邮件缓存不存在") : SimpleMsgException(msg)
