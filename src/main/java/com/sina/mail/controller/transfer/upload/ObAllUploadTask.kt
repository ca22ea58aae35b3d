/*
 * Merges both upload lists into one VUTask list: the VDisk tasks come first, then each net-disk
 * task, copied field by field into a VUTask.
 */
package com.sina.mail.controller.transfer.upload

import app.netdisk.NetDiskTask
import app.upload.vdisk.VUTask

internal fun obAllUploadTask(vUploadTasks: List<VUTask>, netDiskUploadTasks: List<NetDiskTask>): List<VUTask> {
    val result = vUploadTasks.toMutableList()

    val netDiskInUploadTasks = netDiskUploadTasks.map {
        // A missing completion time becomes 0.
        VUTask(it.key, it.email, it.filename, it.mimeType, it.fileLength, "", it.toPath, it.createTime,
                it.completedTime ?: 0, it.state)
    }
    result.addAll(netDiskInUploadTasks)
    return result
}
