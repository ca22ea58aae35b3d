package com.sina.mail.core.utils

import java.io.InputStream
import java.nio.charset.Charset

object StreamUtils {
    /** Reads the whole stream as text in [charset] and closes it. */
    @JvmStatic
    fun readString(input: InputStream, charset: Charset): String =
        input.bufferedReader(charset).use { it.readText() }
}
