/*
 * Thrown by tokenize when binding to the service fails; wraps the cause.
 */
package com.sina.mail.lib.texttokenizer

class TTInitErrorException(message: String? = null, cause: Throwable? = null): TextTokenizerException(message, cause)
