package com.sina.mail.core

/**
 * 草稿附件不存在
 */
class DraftAttNotExistsException(msg: String = "草稿附件缓存不存在") : SimpleMsgException(msg)
