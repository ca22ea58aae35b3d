/*
 * Builds an UploadBean from either kind of upload task. A net-disk task with no completion time
 * maps to 0.
 */
package app.upload.model

import app.netdisk.NetDiskTask
import app.upload.vdisk.VUTask

fun fromNetDiskTask(task: NetDiskTask) = UploadBean(
    task.state.key,
    task.filename,
    task.state.total,
    task.mimeType,
    task.createTime,
    task.completedTime ?: 0L
)

fun fromUploadTask(task: VUTask) = UploadBean(
    task.key,
    task.filename,
    task.state.total,
    task.mimeType,
    task.createTime,
    task.completedTime
)
