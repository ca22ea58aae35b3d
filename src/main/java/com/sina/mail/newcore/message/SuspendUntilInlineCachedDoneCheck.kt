/*
 * Returns true once every download task has finished, counting both success and failure as
 * finished; an empty list yields true.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress

class SuspendUntilInlineCachedDoneCheck {

    suspend operator fun invoke(tasksWithProgress: List<DownloadTaskWithProgress>): Boolean {
        val allDone = tasksWithProgress.all {
            it.task.state == TaskState.SUCCEED || it.task.state == TaskState.FAILED
        }
        return allDone
    }

}
