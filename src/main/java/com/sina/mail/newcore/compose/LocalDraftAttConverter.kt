/*
 * Turns a local draft attachment into a net disk attachment: it uploads the file through the
 * uploader, polls the upload task until it ends, shares the uploaded file, and stores a cloud
 * attachment record under the same uuid. Per-attachment progress lives in one immutable map inside
 * a state flow, and every change to it goes through a mutex so that concurrent updates don't
 * overwrite each other. Conversion of one attachment uuid is serialized by a key locker held in
 * the companion, so all converter instances share it. Cancelling deletes the upload task; the
 * polling loop then ends with an error.
 */
package com.sina.mail.newcore.compose

import com.google.gson.Gson
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.controller.netdisk.bean.BodyAttInfoBean
import com.sina.mail.controller.netdisk.bean.NetDiskAttShareBean
import app.netdisk.NetDiskAuth
import com.sina.mail.core.DraftAttNotExistsException
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.model.dvo.gson.FMBodyAttByPathResp
import com.sina.mail.newcore.rest.AppApiManager
import com.sina.mail.vdiskuploader.VDiskUploader
import app.upload.vdisk.VUState
import kotlinx.coroutines.delay
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocalDraftAttConverter(private val draftUuid: String) {

    companion object {
        private val locker = CoroutineKeyLocker()
    }

    /**
     * Only state and progress take part in equality, because expireAt is declared in the body; the
     * no-change check in tryEmitConvertProgress therefore ignores expireAt.
     */
    data class ConvertProgress(val state: TaskState, val progress: Long) {
        var expireAt: Long? = null
    }

    private val progressFlow: MutableStateFlow<Map<String, ConvertProgress>> = MutableStateFlow(mapOf())
    /** Each converting attachment's progress, by attachment uuid (read by the compose screen's cards). */
    val stateFlow: StateFlow<Map<String, ConvertProgress>> get() = progressFlow
    private val mutex = Mutex()

    // Net disk folder for converted attachments, grouped by year and month
    private fun buildRemoteDir(): String {
        return Calendar.getInstance().run {
            time = Date()
            "/\u90ae\u7bb1\u7f51\u76d8/\u8f6c\u4e3a\u7f51\u76d8\u9644\u4ef6/%s".format("${get(Calendar.YEAR)}${get(Calendar.MONTH) + 1}")
        }
    }


    @Throws(SimpleMsgException::class)
    private suspend fun prepareRemoteFile(accountEmail: String, taskId: Long): BodyAttInfoBean {
        // The uploader's stored record for the task supplies the final remote path; an absent
        // record and an empty path both fail.
        val remotePath = VDiskUploader.dao.findByPkey(taskId)?.completedRemotePath
        if (remotePath.isNullOrEmpty())
            throw SimpleMsgException("empty remotePath")
        val api = AppApiManager.netDiskApi
        // Throws IllegalArgumentException when the account's profile is not an FMAuthorizer.
        val token =
            (MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer
                ?: throw IllegalArgumentException()).getToken(accountEmail)
        val remoteFileInfo = api.getFileInfo(token, remotePath)?.data?.file
            ?: throw SimpleMsgException("empty file info")
        val shareBean = NetDiskAttShareBean(
            fid = remoteFileInfo.fid,
            path = remoteFileInfo.path,
            sha1 = remoteFileInfo.sha1,
            size = remoteFileInfo.size.toString(),
            mime_type = remoteFileInfo.mime_type
        )
        // Shares the single uploaded file, sent as a one-element JSON list of share beans.
        api.shareFiles(
            (MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer
                ?: throw IllegalArgumentException()).getToken(
                accountEmail
            ), Gson().toJson(listOf(shareBean))
        )
        return remoteFileInfo
    }

    private fun saveAttachment(attachment: TransferAttachment, remoteFileInfo: BodyAttInfoBean) {
        val localAtt = LocalDraftAttachment.Factory.create(
            uuid = attachment.uuid,
            filename = remoteFileInfo.path.substringAfterLast(File.separator, remoteFileInfo.path),
            mimeType = remoteFileInfo.mime_type,
            fileLength = remoteFileInfo.size,
            inline = false,
            contentId = "",
            refFileSource = null,
            localDraftUuid = attachment.draftUuid,
            needPickCode = remoteFileInfo.pickcode,
            sha1 = remoteFileInfo.sha1,
            downloadPageUrl = remoteFileInfo.url,
            sharedStatus = FMCloudAttSharedStatus.VALID.value,
        )
        // Reusing the attachment's uuid makes this record take the local attachment's place in the
        // draft.
        MailCore.localDraftRepo.updateDraftAtt(localAtt)
    }

    /** Upload task of each attachment being converted, by attachment uuid. */
    private val uploadKeys = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /**
     * Uploads the attachment's file to the account's net disk, shares it and puts a cloud
     * attachment in its place (same uuid). Progress is published on [stateFlow] meanwhile.
     */
    suspend fun convertToCloudAtt(attUuid: String, accountEmail: String) {
        // The lookup runs before the lock, so a missing attachment throws without locking and
        // without touching the progress map.
        val att = MailCore.localDraftRepo.getDraftAttachment(attUuid) ?: throw DraftAttNotExistsException()
        locker.lock2(attUuid)
        try {
            tryEmitConvertProgress(attUuid, ConvertProgress(TaskState.WAITING, 0L))
            val file = att.file
            // The remote path is the month folder plus the attachment's filename.
            val task = VDiskUploader.startSync(
                accountEmail, file, att.mimeType, NetDiskAuth().sha1OfFile(file),
                buildRemoteDir() + File.separator + att.filename, true, false
            )
            // Recording the task key lets cancelConvert find the task, and lets the catch block
            // tell a failed upload from a failure before the upload started.
            uploadKeys[attUuid] = task.key
            while (true) {
                // When the task is gone, for example after cancelConvert deleted it, the query
                // yields no state and the loop ends with "upload cancelled".
                val state = VDiskUploader.query(task.key)?.state ?: throw SimpleMsgException("upload cancelled")
                if (state is VUState.Finished) break
                if (state is VUState.Failed) throw SimpleMsgException("upload failed")
                tryEmitConvertProgress(attUuid, ConvertProgress(TaskState.RUNNING, state.progress))
                // Polls about twice a second while the task runs.
                delay(500)
            }
            val remoteFileInfo = prepareRemoteFile(accountEmail, task.key)
            saveAttachment(att, remoteFileInfo)
            tryEmitRemove(attUuid)
        } catch (e: Throwable) {
            // A failure after the upload started leaves a FAILED entry for the UI. Otherwise the
            // entry is dropped; this also covers a cancel, which has already removed the key.
            if (uploadKeys.containsKey(attUuid)) tryEmitConvertProgress(attUuid, ConvertProgress(TaskState.FAILED, 0L))
            else tryEmitRemove(attUuid)
            throw e
        } finally {
            // The key is always cleared and the lock released, whether the conversion succeeds,
            // fails or is cancelled.
            uploadKeys.remove(attUuid)
            locker.unlock(attUuid)
        }
    }

    /** Converts each of the attachments in turn; the first failure ends the run. */
    suspend fun convertToCloudAttachments(attachments: List<TransferAttachment>, accountEmail: String) {
        // Attachments are converted one after another, so each waits for the previous one's lock
        // and upload.
        attachments.forEach { convertToCloudAtt(it.uuid, accountEmail) }
    }

    /** Stops the attachment's upload, if one runs, and forgets its progress. */
    suspend fun cancelConvert(attUuid: String) {
        uploadKeys.remove(attUuid)?.let { VDiskUploader.delete(it) }
        tryEmitRemove(attUuid)
    }

    private suspend fun tryEmitConvertProgress(attUuid: String, progress: ConvertProgress) {
        mutex.withLock {
            val map = progressFlow.value
            // Skipping identical values avoids emitting a new map on every poll while the progress
            // has not changed; the early return still releases the mutex.
            if (map[attUuid] == progress)
                return
            val newMap = map.toMutableMap()
            newMap[attUuid] = progress
            progressFlow.tryEmit(newMap)
        }
    }

    private suspend fun tryEmitRemove(attUuid: String) {
        mutex.withLock {
            val map = progressFlow.value
            if (!map.containsKey(attUuid))
                return
            val newMap = map.toMutableMap()
            newMap.remove(attUuid)
            progressFlow.tryEmit(newMap)
        }
    }

}
