/*
 * Sealed root of the tokenizer errors; subclasses are unchecked RuntimeExceptions.
 */
package com.sina.mail.lib.texttokenizer

sealed class TextTokenizerException(message: String? = null, cause: Throwable? = null): RuntimeException(message, cause)
