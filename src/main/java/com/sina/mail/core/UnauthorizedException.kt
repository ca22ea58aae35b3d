package com.sina.mail.core

/**
 * 未授权，需登录才能访问
 */
class UnauthorizedException @JvmOverloads constructor(val account:String?=null):SimpleMsgException(if(account.isNullOrEmpty())"请先登录" else "账号${account}未登录")
