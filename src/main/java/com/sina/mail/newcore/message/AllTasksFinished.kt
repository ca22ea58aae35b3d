/*
 * Returns true when every download has ended as succeeded or failed; an empty list yields true.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadInfo2

internal fun allTasksFinished(list: List<DownloadInfo2>): Boolean {
    return list.all {
        it.task.state == TaskState.SUCCEED || it.task.state == TaskState.FAILED
    }
}
