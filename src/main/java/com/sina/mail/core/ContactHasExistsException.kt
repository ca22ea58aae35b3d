package com.sina.mail.core

/**
 * 联系人已存在
 */
class ContactHasExistsException(msg: String = "联系人已存在") : SimpleMsgException(msg)
