package com.sina.mail.model

/** 强制刷新凭证返回成功 */
internal fun notifyTokenRefreshed(callback: (Any) -> Unit, v: String) = callback(v)
