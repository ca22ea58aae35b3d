/*
 * Small string helpers for addresses, URLs, defaults and validation. The validators throw
 * SimpleMsgException with the given message, or with an empty message when it is null.
 */
package com.sina.mail.core.utils

import com.sina.mail.core.SimpleMsgException

import java.util.Locale
import java.util.regex.Pattern
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Returns the domain, the part after the first @, lowercased with the default locale. Input
 * without an @ gives "".
 */
fun String.normalizeAddress(): String {
    return this.substringAfter("@", "").lowercase(Locale.getDefault())
}

fun String.substringAfterAt(): String {
    return this.substringAfter("@", this)
}

fun String.ensureHttps(): String {
    return when {
        this.startsWith("https", true) -> {
            this
        }

        this.startsWith("http://", true) -> {
            this.replace("http://", "https://", true)
        }

        else -> {
            "https://$this"
        }
    }
}

fun String?.orDefault(default: String): String {
    // Empty counts like null, so "".orDefault("x") returns "x".
    return if (this.isNullOrEmpty()) default else this
}

inline fun String?.orElseGet(block: () -> String): String {
    return if (this.isNullOrEmpty()) block() else this
}

fun String.isValidEmail(): Boolean {
    // Only checks for text, an @, text, a dot and text. The pattern is compiled on every call.
    return Pattern.compile(".+@.+\\..+").matcher(this).matches()
}

fun String?.parseIntOrThrow(errorMessage: String?): Int =
    this?.toIntOrNull() ?: throw SimpleMsgException(errorMessage.orEmpty())

@OptIn(ExperimentalContracts::class)
fun String?.requireNotEmpty(errorMessage: String?) {
    contract { returns() implies (this@requireNotEmpty != null) }
    if (this.isNullOrEmpty()) throw SimpleMsgException(errorMessage.orEmpty())
}

/**
 * Returns [value] when it holds text; null or "" throws SimpleMsgException with [errorMessage].
 */
@OptIn(ExperimentalContracts::class)
fun requireNotEmpty(value: String?, errorMessage: String?): String {
    contract { returns() implies (value != null) }
    // After this returns, value is known to be non-empty, so it is returned as a String.
    value.requireNotEmpty(errorMessage)
    return value
}
