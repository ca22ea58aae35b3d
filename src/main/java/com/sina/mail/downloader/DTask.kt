/*
 * Data class equality includes state, which DState compares by value.
 */
package com.sina.mail.downloader

data class DTask(
    val key: String,
    val eTag: String,
    val createTime: Long,
    val completeTime: Long?,
    val state: DState
)
