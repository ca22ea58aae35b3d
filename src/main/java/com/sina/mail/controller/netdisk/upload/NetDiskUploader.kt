/*
 * Stores net disk upload tasks through a Room DAO and converts stored rows into NetDiskTask
 * objects. Upload state is kept as a byte code from 0 to 4. stateToCode turns VUState classes into
 * codes for queries, and toTask turns codes back into VUState values. Deletions run on the shared
 * IO scope in batches of 200.
 */
package com.sina.mail.controller.netdisk.upload

import app.netdisk.NetDiskTask
import app.upload.vdisk.VUEvent
import app.upload.vdisk.VUState
import com.sina.mail.model.room.RoomDb
import com.sina.mail.model.room.entity.NetDiskUploadEntity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

object NetDiskUploader {

    internal val taskDao = RoomDb.instance.netDiskUploadDao()

    // No Job of its own, so a failed launch does not cancel later ones.
    private val scope: CoroutineScope = GlobalScope + (CoroutineName("NetDiskUploadScope") + Dispatchers.IO)

    /**
     * Writes only when the code changes, so repeating a state triggers no update and keeps the
     * first completeTime. Code 3 (Finished) stamps the completion time, and unknown keys are
     * ignored.
     */
    fun updateState(key: Long, state: Byte) {
        taskDao.findByKey(key)?.let {
            if (state != it.state) {
                it.state = state
                if (state == 3.toByte()) it.completeTime = System.currentTimeMillis()
                taskDao.update(it)
            }
        }
    }

    fun deleteByKey(keys: List<Long>) {
        scope.launch {
            // Batches of 200 keep each key list bounded; 450 keys give lookups of 200, 200 and 50.
            for (sub in keys.chunked(200)) {
                taskDao.delete(taskDao.findByKeyList(sub.toMutableList()))
            }
        }
    }

    fun deleteByState(states: Set<Class<out VUState>>) {
        scope.launch {
            val sts = states.map { stateToCode(it) }.toSet()
            // Stored rows are expected to carry an id, and a null id throws here.
            val ids = taskDao.findByStates(sts).map { it.id!! }
            scope.launch {
                for (sub in ids.chunked(200)) {
                    taskDao.delete(taskDao.findByIds(sub.toMutableList()))
                }
            }
        }
    }

    fun obTask(filter: VUEvent): Flow<List<NetDiskTask>> {
        // Filtered observation is not available.
        if (filter is VUEvent.Key) {
            throw NullPointerException()
        }
        // Any other filter observes the whole table, and every emission maps all rows again.
        return taskDao.observeAll().map { toTasks(it) }
    }


    internal fun toTasks(list: List<NetDiskUploadEntity>) = list.map {
        toTask(it)
    }

    /**
     * These codes must match the ones toTask reads back; any unlisted VUState subclass throws.
     */
    private fun stateToCode(clazz: Class<out VUState>) : Byte{
        val code = when (clazz) {
            VUState.Waiting::class.java -> 0.toByte()
            VUState.Running::class.java -> 1.toByte()
            VUState.Paused::class.java -> 2.toByte()
            VUState.Finished::class.java -> 3.toByte()
            VUState.Failed::class.java -> 4.toByte()
            else -> throw RuntimeException("should not happen")
        }
        return code
    }

    internal fun toTask(e: NetDiskUploadEntity): NetDiskTask {
        // Code 1 is read back as Waiting. Only Finished reports progress equal to fileLength, and
        // the other states report 0. A code outside 0 to 4 throws.
        val state: VUState = when (e.state) {
            0.toByte() -> VUState.Waiting(e.key, 0, e.fileLength)
            1.toByte() -> VUState.Waiting(e.key, 0, e.fileLength)
            2.toByte() -> VUState.Paused(e.key, 0, e.fileLength)
            3.toByte() -> VUState.Finished(e.key, e.fileLength, e.fileLength)
            4.toByte() -> VUState.Failed(e.key, 0, e.fileLength)
            else -> throw IllegalStateException()
        }
        return NetDiskTask(
            e.key,
            e.fid,
            e.email,
            e.toPath,
            e.password,
            e.fileName,
            e.fileLength,
            e.mimeType,
            e.createTime,
            e.completeTime,
            state
        )
    }


}
