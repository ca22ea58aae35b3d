/*
 * Immutable holder for four non-null payment strings.
 */
package com.sina.mail.controller.pay

import androidx.annotation.Keep

/**
 * Keeps code shrinking from renaming or removing this class's fields.
 */
@Keep
data class WxPayBean(
    val noncestr: String,
    val prepayid:String,
    val sign:String,
    val timestamp:String
)
