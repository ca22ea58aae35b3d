package com.sina.mail.core

/**
 * 附件ICal缓存不存在
 */
class ICalNotExistsException(msg: String = "会议邀请缓存不存在") : SimpleMsgException(msg)
