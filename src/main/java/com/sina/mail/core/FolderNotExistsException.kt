package com.sina.mail.core

/**
 * 邮件夹不存在
 */
class FolderNotExistsException(msg: String = "邮件夹缓存不存在") : SimpleMsgException(msg)
