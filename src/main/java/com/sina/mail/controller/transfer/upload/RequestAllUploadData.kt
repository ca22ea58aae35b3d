/*
 * Loads every VDisk and net-disk upload task and splits each source into finished and unfinished
 * tasks. It turns them into adapter nodes and publishes an uploading group followed by a completed
 * group to uploadSources. A group with no tasks is left out, so when there are no tasks at all an
 * empty list is published.
 */
package com.sina.mail.controller.transfer.upload

import app.upload.model.fromNetDiskTask
import app.upload.model.fromUploadTask
import app.netdisk.NetDiskTask
import app.transfer.upload.node.UploadCompleteNode
import app.transfer.upload.node.UploadCompleteTitleNode
import app.transfer.upload.node.UploadIngContentNode
import app.transfer.upload.node.UploadIngTitleNode
import app.upload.vdisk.VUState
import app.upload.vdisk.VUTask
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.vdiskuploader.VDiskUploader
import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UploadViewModel.requestAllUploadData() {
    // uploading
    val vUploadTasks = VDiskUploader.queryAll()
    val netDiskUploadTasks = NetDiskUploader.toTasks(NetDiskUploader.taskDao.getAll())

    // Keyed by task key in insertion order, so a repeated key overwrites the earlier pair but
    // keeps its first position; the Boolean is always false for VDisk entries.
    val uploadIngPairs = linkedMapOf<Long, Pair<VUTask, Boolean>>()
    val complePairs = linkedMapOf<Long, Pair<VUTask, Boolean>>()
    val uploadIngNetDiskTasks = mutableListOf<NetDiskTask>()
    val complNetDiskTasks = mutableListOf<NetDiskTask>()
    vUploadTasks.forEach {
        if (it.state is VUState.Finished) complePairs[it.key] = it to false
        else uploadIngPairs[it.key] = it to false
    }
    netDiskUploadTasks.forEach {
        if (it.state is VUState.Finished) complNetDiskTasks.add(it)
        else uploadIngNetDiskTasks.add(it)
    }

    val uploadingPairs = uploadIngPairs.entries.map {
        UploadIngContentNode(fromUploadTask(it.value.first), it.value.second).apply {
            // The task's state object is assigned to the node as its progress listener.
            progressListener = it.value.first.state
        }
    }.toMutableList<BaseNode>()
    uploadingPairs.addAll(uploadIngNetDiskTasks.map {
        // Net-disk nodes are always built with true, unlike the VDisk nodes above, and are
        // appended after them before sorting.
        UploadIngContentNode(fromNetDiskTask(it), true).apply { progressListener = it.state }
    })

    val completePairs = complePairs.entries.map {
        UploadCompleteNode(fromUploadTask(it.value.first), it.value.second)
    }.toMutableList<BaseNode>()
    completePairs.addAll(complNetDiskTasks.map {
        val node = UploadCompleteNode(fromNetDiskTask(it), true)
        node
    })

    val data = mutableListOf<BaseNode>()
    if (uploadingPairs.isNotEmpty()) {
        // Newest first by creation time; sortWith is stable, so equal values keep
        // VDisk-then-net-disk order.
        if (uploadingPairs.size > 1) uploadingPairs.sortWith(Comparator { o1, o2 -> compareValues((o2 as UploadIngContentNode).data.createTime, (o1 as UploadIngContentNode).data.createTime) })
        data += UploadIngTitleNode(uploadingPairs.map { it as UploadIngContentNode })
    }
    if (completePairs.isNotEmpty()) {
        // Completed nodes are sorted by file name in descending order, not by time.
        if (completePairs.size > 1) completePairs.sortWith(Comparator { o1, o2 -> compareValues((o2 as UploadCompleteNode).data.fileName, (o1 as UploadCompleteNode).data.fileName) })
        data += UploadCompleteTitleNode(completePairs.map { it as UploadCompleteNode })
    }
    // The LiveData value is assigned on the main thread, so the code switches dispatchers before
    // setting it.
    withContext(Dispatchers.Main) {
        uploadSources.value = data
    }
}
