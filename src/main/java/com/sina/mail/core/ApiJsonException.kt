/*
 * Reports a failure to parse API data, using a fixed message.
 */
package com.sina.mail.core

class ApiJsonException : SimpleMsgException("数据解析错误")
