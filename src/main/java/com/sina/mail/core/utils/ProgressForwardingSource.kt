package com.sina.mail.core.utils

import ob.g_2
import ob.m_2
import ob.s_2

internal class ProgressForwardingSource(
    source: s_2,
    private val onBytesRead: (bytesRead: Long) -> Unit
) : m_2(source) {

    /**
     * Passes each value returned by super.read to onBytesRead unchanged, after the read completes.
     */
    override fun read(sink: g_2, byteCount: Long): Long {
        return super.read(sink, byteCount).also {
            onBytesRead(it)
        }
    }

}
