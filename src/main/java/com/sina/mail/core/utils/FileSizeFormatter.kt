package com.sina.mail.core.utils

import java.util.Locale

/** A byte count as the draft's cloud-attachment block shows it: B, K, M or G, two decimals above bytes. */
object FileSizeFormatter {

    fun formatSize(size: Long): String = when {
        size >= 1L shl 30 -> String.format(Locale.US, "%.2fG", size / 1073741824.0)
        size >= 1L shl 20 -> String.format(Locale.US, "%.2fM", size / 1048576.0)
        size >= 1L shl 10 -> String.format(Locale.US, "%.2fK", size / 1024.0)
        else -> "${size}B"
    }
}
