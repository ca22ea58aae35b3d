package com.sina.mail.core

/**
 * 重复授权
 */
class DuplicateAuthException : SimpleMsgException("该账号已登录")
