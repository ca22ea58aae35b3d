/*
 * Enumerates HMAC algorithms; HMACSHA1 is its only constant.
 */
package com.sina.mail.core.utils

enum class HmacAlgorithm {
    HMACSHA1
}
