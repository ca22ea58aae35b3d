/*
 * Describes one download task by its key, remote length, state, creation and completion times, and
 * error message.
 */
package com.sina.mail.core.transfer.download

import com.sina.mail.core.transfer.TaskState

data class DownloadTask(
    val key: Key2,
    val remoteFileLength: Long,
    val state: TaskState,
    val createTime: Long,
    val completeTime: Long,
    val errorMsg: String?,
) {
    /**
     * Keys with equal fields are equal, since equality covers all five.
     */
    data class Key2(
        val refType: Int,
        val refId: String,
        val account: String,
        val targetFilePath: String,
        val extInfo: String
    )
}
