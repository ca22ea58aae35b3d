package com.sina.mail.core

/**
 * 当联系人不存在时抛出
 */
class ContactNotExistsException(msg: String = "联系人缓存不存在") : SimpleMsgException(msg)
