/*
 * Holds one upload as an immutable value: the file's metadata, its hash, its remote target, its
 * timestamps and its current VUState.
 */
package com.sina.mail.vdiskuploader

data class VUTask(
    val key:Long,
    val email:String,
    val filename:String,
    val mimeType:String,
    val bytes:Long,
    val sha1:String,
    val remotePath:String,
    val createTime:Long,
    val completedTime:Long,
    val state: VUState,
)
