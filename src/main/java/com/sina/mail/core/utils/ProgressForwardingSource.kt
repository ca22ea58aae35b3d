/*
 * Wraps an Okio Source and reports each read's return value, including -1 at end of stream, to
 * onBytesRead.
 */
package com.sina.mail.core.utils

import okio.Buffer
import okio.ForwardingSource
import okio.Source

internal class ProgressForwardingSource(
    source: Source,
    private val onBytesRead: (bytesRead: Long) -> Unit
) : ForwardingSource(source) {

    override fun read(sink: Buffer, byteCount: Long): Long {
        return super.read(sink, byteCount).also {
            onBytesRead(it)
        }
    }

}
