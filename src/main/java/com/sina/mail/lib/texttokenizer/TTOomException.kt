/*
 * Thrown when the tokenizer service reports that it ran out of memory.
 */
package com.sina.mail.lib.texttokenizer

class TTOomException(message: String? = null, cause: Throwable? = null): TextTokenizerException(message, cause)
