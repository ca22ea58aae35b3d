package com.sina.mail.fmcore

import com.sina.mail.core.SMException

/**
 * 微博认证不匹配异常
 */
class WbAuthMismatchException(msg: String = "wb auth mismatch")
    : SMException(msg)
