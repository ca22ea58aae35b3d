/*
 * Unchecked exception for push token failures, built from a cause or message.
 */
package com.sina.mail.lib.push.error

/**
* Token相关异常
* */
class PushTokenError: RuntimeException {
    constructor(cause: Throwable) : super(cause)
    constructor(msg: String? = null) : super(msg)
}
