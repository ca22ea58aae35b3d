/*
 * Immutable record of one upload task: destination path, optional password, file details, creation
 * and optional completion times, and uploader state.
 */
package com.sina.mail.controller.netdisk.upload

import com.sina.mail.vdiskuploader.VUState

data class NetDiskTask(
    val key: Long,
    val fid: String,
    val email: String,
    val toPath: String,
    val password: String?,
    val filename: String,
    val fileLength: Long,
    val mimeType: String,
    val createTime: Long,
    val completedTime: Long?,
    val state : VUState
)
