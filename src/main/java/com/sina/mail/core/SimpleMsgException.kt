package com.sina.mail.core

/** 自定义异常 消息*/
open class SimpleMsgException(msg:String):SMException(msg)
