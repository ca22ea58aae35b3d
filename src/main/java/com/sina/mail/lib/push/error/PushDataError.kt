/*
 * Unchecked exception for bad push message data, built from a cause or message.
 */
package com.sina.mail.lib.push.error

/**
* 消息数据异常
* */
class PushDataError: RuntimeException {
    constructor(cause: Throwable) : super(cause)
    constructor(msg: String? = null) : super(msg)
}
