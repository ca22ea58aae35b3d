/*
 * Thrown by tokenize when the bound service hands back no binder.
 */
package com.sina.mail.lib.texttokenizer

class TTBinderNullException(message: String? = null, cause: Throwable? = null): TextTokenizerException(message, cause)
