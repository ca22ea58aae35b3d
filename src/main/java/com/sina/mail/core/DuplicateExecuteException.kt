package com.sina.mail.core

/**
 * 事务重复执行
 */
class DuplicateExecuteException : SimpleMsgException("重复执行")
