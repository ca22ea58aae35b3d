/*
 * Enumerates four digest algorithm names: MD5, SHA1, SHA256, SHA512.
 */
package com.sina.mail.core.utils

enum class Algorithm {
    MD5, SHA1, SHA256, SHA512
}
