package com.sina.mail.core

/**
 * 此异常表示当前域名客户端尚未支持
 */
class UnsupportedDomainException(email:String):SimpleMsgException("尚不支持此账号${email}");
