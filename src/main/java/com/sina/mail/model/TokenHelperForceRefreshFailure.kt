package com.sina.mail.model

/** 强制刷新凭证返回失败 */
internal fun notifyTokenRefreshFailed(callback: (Any) -> Unit, v: Throwable) = callback(v)
