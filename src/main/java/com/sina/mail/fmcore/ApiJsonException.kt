/*
 * Declares a no-argument exception whose message is always the same fixed text.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.SimpleMsgException

class ApiJsonException: SimpleMsgException("数据解析错误")
