/*
 * Wraps a single request string, kept by @Keep from shrinking or renaming.
 */
package com.sina.mail.controller.pay

import androidx.annotation.Keep

@Keep
data class AliPayBean(
    val reqstr: String,
)
