/*
 * Immutable holder for a shared file's id, path, SHA-1, size as text and MIME type.
 */
package com.sina.mail.controller.netdisk.bean

import androidx.annotation.Keep

@Keep
data class NetDiskAttShareBean(
        val fid: String,
        val path: String,
        val sha1: String,
        val size: String,
        val mime_type: String
)
