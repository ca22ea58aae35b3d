package com.sina.mail.core

/** 一般异常  */
open class SMException @JvmOverloads constructor(
    message:String="",
    cause:Throwable?=null
):RuntimeException(message,cause)
