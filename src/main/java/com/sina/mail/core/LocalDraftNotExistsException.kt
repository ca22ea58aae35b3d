package com.sina.mail.core

/**
 * 本地草稿不存在
 */
class LocalDraftNotExistsException(msg: String = "草稿缓存不存在") : SimpleMsgException(msg)
