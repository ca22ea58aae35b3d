package com.sina.mail.fmcore

import com.sina.mail.fmcore.rest.pojo.WbBindingResponse

/**
 * 微博非绑定异常
 */
class WbNotBindingException(val resp: WbBindingResponse) : RuntimeException()
