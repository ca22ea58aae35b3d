/*
 * Tracks attachment downloads for the screens that observe it, and builds the attachment list from
 * what MailCore stores. downloadFile registers each pkey with its own LiveData in
 * attachmentsByPkey, reloads the body part on IO, then starts the Sina or IMAP downloader or asks
 * the protocol's controller to check the file. Progress and completion arrive two ways: EventBus
 * IdEvents handled in onAttachmentEvent, and the task flows from observeDownloadTasks. Both update
 * resultLiveData and the matching tracked entry, found directly or through pkeyRedirects, then
 * drop the entry on a terminal state. The bus registration made in init must be undone in
 * onCleared.
 */
package com.sina.mail.controller.attachment

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.MediaFileUtils
import app.paging.state.Progress
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStatePause
import app.paging.state.WorkStateRunning
import app.paging.state.WorkStateSuccess
import app.paging.state.WorkStateWait
import app.download.DownloadKey
import app.download.DownloadState
import app.download.DownloadTask
import app.event.AttImportantEvent
import app.event.IdEvent
import app.event.MultiAttImportantEvent
import app.account.AttachmentController
import app.account.AttachmentProxy
import attachment.AttachmentModel
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.jmcore.JMCore
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.downloader.Downloader
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.SMException
import com.sina.mail.newcore.attachment.AttachmentListFilter
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttachmentViewModel : ViewModel() {

    /**
     * Pkey to the body part given to downloadFile and the LiveData returned for it. An entry lives
     * only while that download is unresolved, and is removed on success or failure so a later call
     * builds fresh LiveData.
     */
    internal val attachmentsByPkey = LinkedHashMap<Long, Pair<GDBodyPart, MutableLiveData<WorkState<GDBodyPart>>>>()
    /**
     * Maps a pkey reported by an event or task to the pkey of a tracked entry that waits on it.
     * When the keys differ, a successful download is copied from the reported part's file into the
     * waiting part rather than reported directly.
     */
    val pkeyRedirects = LinkedHashMap<Long, Long>()

    /**
     * One stream shared by all downloads: it gets Progress while running, an AttachmentModel on
     * success, and failures keyed by pkey, whatever entry is tracked.
     */
    val resultLiveData = MutableLiveData<WorkState<AttachmentModel>>()

    init {
        // The bus holds this instance until onCleared unregisters it, so both subscriber methods
        // stay live for the ViewModel's whole life.
        EventBus.getDefault().register(this)
    }

    @MainThread
    fun downloadFile(attachment: GDBodyPart, isSaveRecord: Boolean): LiveData<WorkState<GDBodyPart>> {
        val key = attachment.pkey
        val existing = attachmentsByPkey[key]
        return if (existing != null) {
            existing.second
        } else {
            val data = MutableLiveData<WorkState<GDBodyPart>>()
            attachmentsByPkey[key] = attachment to data

            viewModelScope.launch(Dispatchers.Main) {
                try {
                    // The caller's object is only used as the key and in failure states; the row
                    // read here supplies the message, folder, size and link used below.
                    val bodyPart = withContext(Dispatchers.IO) {
                        // 从数据库重新读取附件
                        MailApp.getInstance2().daoSession.getGDBodyPartDao().load(key)
                    }
                    // If the row no longer exists, a failure is posted and the entry is removed, so
                    // later calls for this pkey start over.
                    if (bodyPart != null) {
                        // Starts the shared stream at 0 of the part's fileSize before any
                        // downloader reports.
                        resultLiveData.value = WorkStateRunning(Progress(bodyPart.pkey, 0, bodyPart.fileSize.toLong()))
                        val folderProtocol = bodyPart.message?.folder?.protocol
                        // 协议为空时：有下载链接按外邮处理，否则暂定为imap
                        val protocol = if (!folderProtocol.isNullOrEmpty()) {
                            folderProtocol
                        } else if (bodyPart.downloadLink.isNullOrEmpty()) {
                            "protocalImap"
                        } else {
                            "protocalFreeMailAPI"
                        }
                        // For example, a part with no folder protocol but a downloadLink resolves
                        // to "protocalFreeMailAPI" and goes to downloadSinaFile. Only the exact
                        // "protocalImap" string picks the IMAP downloader. Both calls pass start =
                        // false.
                        if (isSaveRecord) {
                            when (protocol == "protocalImap") {
                                true -> downloadImapFile(bodyPart, false)
                                else -> downloadSinaFile(bodyPart, false)
                            }
                        } else {
                            // Without isSaveRecord, nothing is toggled here; the controller chosen
                            // by the same protocol string gets the reloaded part.
                            AttachmentController.forProtocol(protocol).checkAttachmentAvailable(bodyPart, true, false)
                        }
                    } else {
                        data.value = WorkStateFailed(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT), attachment)
                        attachmentsByPkey.remove(key)
                    }
                } catch (e: Throwable) {
                    // Any throwable from the DB read or the downloader calls fails this LiveData
                    // and frees the pkey for a retry.
                    data.value = WorkStateFailed(e, attachment)
                    attachmentsByPkey.remove(key)
                }
            }
            // launch on Dispatchers.Main dispatches rather than running at once, so the caller
            // gets this LiveData before any state is set on it.
            data
        }
    }

    /**
     * Toggles the IMAP downloader for this pkey. The string form of the pkey is also the key that
     * observeDownloadTasks watches, so both must stay in step.
     */
    fun downloadImapFile(attachment: GDBodyPart, start: Boolean = true) {
        SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "downloadImapFile 下载文件 id: ${attachment.pkey}" +
                " contentId: ${attachment.contentId}" +
                " name : ${attachment.name}" +
                " 文件类型: ${attachment.typeFlag}")

        ImapDownloader.toggle(attachment.pkey.toString(), start)
    }

    /**
     * Same as downloadImapFile but for the Downloader used for Sina parts, and start has no
     * default.
     */
    fun downloadSinaFile(attachment: GDBodyPart, start: Boolean) {

        SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "downloadSinaFile 下载文件 id: ${attachment.pkey}" +
                " contentId: ${attachment.contentId}" +
                " name : ${attachment.name}" +
                " 文件类型: ${attachment.typeFlag}")

        Downloader.toggle(attachment.pkey.toString(), start)
    }


    /**
     * A single LiveData for every filter; each load overwrites it.
     */
    private val allAttachmentLiveData by lazy { MutableLiveData<List<AttachmentModel>>() }

    /**
     * Starts an async load and returns at once. If calls with different filters overlap, whichever
     * load finishes last sets the value.
     */
    fun getAttachmentList(filter: AttachmentListFilter = AttachmentListFilter.All()): LiveData<List<AttachmentModel>> {
        postAttachmentList(filter)
        return allAttachmentLiveData
    }

    /** The MailCore attachment that each listed row stands for. */
    var mailCoreAtts: Map<GDBodyPart, AttachmentEntity> = emptyMap()

    /**
     * Last state emitted per task key, kept so a repeated Canceled or Failed state is not reported
     * twice. A Completed state removes the key.
     */
    private val downloadStates = ConcurrentHashMap<String, WorkState<AttachmentModel>>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttachmentEvent(event: IdEvent) {
        val pkey = event.folderId
        when (event.eventName) {
            "attachmentDownloadingEvent" -> {
                val array = event.data as LongArray
                // The array holds total at index 0 and progress at index 1; [2048, 512] becomes
                // Progress(pkey, 512, 2048).
                resultLiveData.value = WorkStateRunning(Progress(pkey, array[1], array[0]))
            }
            "attachmentDownloadCompleteEvent" -> {
                if (event.success) {
                    // On success the part is reloaded so the shared stream gets a full
                    // AttachmentModel.
                    postAllDownload(pkey)
                } else {
                    val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                    resultLiveData.value = WorkStateFailed(sme, pkey)
                }
            }
        }
        val folderId = event.folderId
        val existing = attachmentsByPkey[folderId]
                ?: pkeyRedirects[folderId]?.run {
            attachmentsByPkey[this]
        }
        existing?.run {
            val bodyPart = first
            val data = second
            when (event.eventName) {
                "attachmentDownloadingEvent" -> {
                    val array = event.data as LongArray
                    bodyPart.isDownloading = true
                    data.value = WorkStateRunning(Progress(bodyPart.pkey, array[1], array[0]))
                }
                "attachmentDownloadCompleteEvent" -> {
                    bodyPart.isDownloading = false
                    // Equal keys mean the event is for the tracked part itself. Otherwise the part
                    // the event names finished, and its file must be copied to the waiting part.
                    if (bodyPart.pkey == folderId) {
                        data.value = if (event.success) {
                            WorkStateSuccess(bodyPart, null)
                        } else {
                            val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                            WorkStateFailed(sme, bodyPart)
                        }
                        attachmentsByPkey.remove(bodyPart.pkey)
                    } else {
                        if (event.success) {
                            // The copy runs later in a coroutine that holds its own reference to
                            // data, so removing the entry and redirect below does not stop the
                            // result from being posted.
                            postTargetDownload(data, bodyPart, folderId)
                        } else {
                            val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                            data.value = WorkStateFailed(sme, bodyPart)
                        }
                        attachmentsByPkey.remove(bodyPart.pkey)
                        pkeyRedirects.remove(folderId)
                    }
                }
            }
        }
    }

    @WorkerThread
    fun copyAttachmentFile(source: GDBodyPart, bodyPart: GDBodyPart): Boolean {
        try {
            val targetAttachment = MediaFileUtils.copyFileByPath(source.absolutePath, bodyPart.absolutePath, false)
            if (!bodyPart.absolutePath.endsWith(targetAttachment.name)) {
                // When relativePath holds no separator, the whole path is the last segment and is
                // replaced by the new name.
                bodyPart.relativePath = bodyPart.relativePath.removeSuffix(bodyPart.relativePath.substringAfterLast(File.separator)) + targetAttachment.name
                AttachmentProxy.getInstance().update(bodyPart)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttImportantEvent(event: AttImportantEvent) {
        // Always reloads with the default All filter, not the filter of the last load.
        postAttachmentList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttImportantEvent(event: MultiAttImportantEvent) {
        postAttachmentList()
    }

    override fun onCleared() {
        // Must come before super so no event reaches a cleared ViewModel.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /** The attachments of the account's mail, as MailCore stores them. */
    fun observeOwnerAccountAttachments(account: GDAccount) = postAttachmentList(AttachmentListFilter.Account(account.email))

    /**
     * Reads on IO and publishes on main. Each stored entity becomes a new GDBodyPart carrying only
     * name, mimeType, size, date and contentId. It counts as Sina when the injector is not JMCore.
     */
    fun postAttachmentList(filter: AttachmentListFilter = AttachmentListFilter.All()) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = arrayListOf<AttachmentModel>()
            val atts = HashMap<GDBodyPart, AttachmentEntity>()
            withContext(Dispatchers.IO) {
                // The attachments of the stored mail stand in MailCore; each row shows as a body
                // part, and those of the app's own service (not IMAP) count as Sina.
                // A contact's filter reads the mail from that contact; an account's keeps the attachments of its mail (localPath names it).
                val stored = if (filter is AttachmentListFilter.Contact) MailCore.attachmentRepo.observeMailsByLabel(filter.accountEmail, filter.contactEmail, filter.keywords)
                    else MailCore.attachmentRepo.observeMailsByFolder("")
                // first() takes one snapshot of the flow, so later changes reach the list only
                // through another call.
                stored.first().filter { filter !is AttachmentListFilter.Account || it.localPath == filter.accountEmail }.forEach {
                    val part = GDBodyPart().apply { name = it.name; mimeType = it.mimeType; fileSize = it.size; date = Date(it.lastModified); contentId = it.contentId }
                    atts[part] = it
                    result.add(AttachmentModel(part, it.entityUuid.injectorName != JMCore.NAME))
                }
            }
            // Set together on main after the IO block ends, so mailCoreAtts always matches the
            // list just posted.
            mailCoreAtts = atts
            allAttachmentLiveData.value = result
        }
    }

    /**
     * Keys are pkey strings, matching what the download methods toggle. With no parts at all a
     * fixed empty list is returned and no downloader is observed.
     */
    fun observeDownloadTasks(sinaBodyPartList: List<GDBodyPart>, imapBodyPartLis: List<GDBodyPart>): LiveData<List<WorkState<AttachmentModel>>> {
        val keySina = sinaBodyPartList.map { it.pkey.toString() }.toSet()
        val keyImap = imapBodyPartLis.map { it.pkey.toString() }.toSet()
        if (keySina.isEmpty() && keyImap.isEmpty()) {
            return MutableLiveData(emptyList())
        }

        // 状态与上次相同时不再加入列表，返回false
        fun handleDownloadTask(task: DownloadTask, bodyParts: List<GDBodyPart>, states: MutableList<WorkState<AttachmentModel>>): Boolean {
            task.state.also {
                when (it) {
                    is DownloadState.PendingState -> {
                        val workState = WorkStateWait<AttachmentModel>(Progress(task.key, it.progress, it.total))
                        states += workState
                        downloadStates[task.key] = workState
                    }
                    is DownloadState.RunningState -> {
                        val workState = WorkStateRunning<AttachmentModel>(Progress(task.key, it.progress, it.total))
                        states += workState
                        downloadStates[task.key] = workState
                    }
                    is DownloadState.CanceledState -> {
                        // A second Canceled emission while the last recorded state is already
                        // Pause is dropped. For key "42", two Canceled updates give one Pause.
                        if (!(downloadStates.containsKey(task.key) && downloadStates[task.key] is WorkStatePause<*>)) {
                            val workState = WorkStatePause<AttachmentModel>(Progress(task.key, it.progress, it.total))
                            states += workState
                            downloadStates[task.key] = workState
                        } else {
                            return false
                        }
                    }
                    is DownloadState.CompletedState -> {
                        // task.key must parse as a Long pkey and be in the list given for its
                        // downloader. If it is missing, a failure keyed by task.key is appended
                        // instead.
                        bodyParts.find { it.pkey == task.key.toLong() }?.also {
                            val accout = it.message.folder.account
                            val isSina = accout?.isSinaEmailAccount() ?: false
                            val state = WorkStateSuccess(AttachmentModel(it, isSina), task.key)
                            states += state
                            // Clearing the key lets a later Pause or Failed for the same pkey be
                            // reported again.
                            downloadStates.remove(task.key)
                            SMLogger.getInstance().logError("DownLoadNetDiskFile",
                                    "DState.Succeed -> key: ${task.key} state: ${task.state} bodyPart name: ${it.name}")
                        } ?: run {
                            SMLogger.getInstance().logError("DownLoadNetDiskFile", "DState.Succeed -> bodyPart null")
                            val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                            states += WorkStateFailed<AttachmentModel>(sme, task.key)
                        }

                    }
                    is DownloadState.FailedState -> {
                        if (!(downloadStates.containsKey(task.key) && downloadStates[task.key] is WorkStateFailed<*>)) {
                            SMLogger.getInstance().logError("DownLoadNetDiskFile", "DState.Failed -> 下载失败 key: ${task.key}")
                            val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                            val workState = WorkStateFailed<AttachmentModel>(sme, task.key)
                            states += workState
                            downloadStates[task.key] = workState
                        } else {
                            return false
                        }
                    }
                    else -> {
                        // Any other state counts as running with its progress and total.
                        val workState = WorkStateRunning<AttachmentModel>(Progress(task.key, it.progress, it.total))
                        states += workState
                        downloadStates[task.key] = workState
                    }
                }
            }
            val taskState = task.state
            // The task's key parsed as a pkey picks the tracked entry, directly or through a
            // redirect.
            val longkey = taskState.key.toLong()
            (attachmentsByPkey[longkey] ?: pkeyRedirects[longkey]?.run { attachmentsByPkey[this] })?.also { instantVal ->
                val bodyPart = instantVal.first
                val data = instantVal.second
                val progress = taskState.progress
                val total = taskState.total
                when (taskState) {
                    is DownloadState.PendingState -> {
                        bodyPart.isDownloading = true
                        data.value = WorkStateWait(Progress(bodyPart.pkey, progress, total))
                    }
                    is DownloadState.RunningState -> {
                        bodyPart.isDownloading = true
                        data.value = WorkStateRunning(Progress(bodyPart.pkey, progress, total))
                    }
                    is DownloadState.CanceledState -> {
                        // A canceled task keeps isDownloading set and its entry, so a resumed task
                        // keeps feeding the same LiveData.
                        bodyPart.isDownloading = true
                        data.value = WorkStatePause(Progress(bodyPart.pkey, progress, total))
                    }
                    is DownloadState.FailedState -> {
                        // Failure ends tracking; a redirect is only removed when the entry was
                        // reached through one.
                        bodyPart.isDownloading = false
                        val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                        data.value = WorkStateFailed(sme, bodyPart)
                        attachmentsByPkey.remove(bodyPart.pkey)
                        if (bodyPart.pkey != longkey) {
                            pkeyRedirects.remove(longkey)
                        }
                    }
                    is DownloadState.CompletedState -> {
                        bodyPart.isDownloading = false
                        if (bodyPart.pkey != longkey) {
                            // Reached through a redirect: the finished part's file is copied into
                            // the waiting part before success is posted.
                            postTargetDownloadResult(data, bodyPart, longkey)
                            attachmentsByPkey.remove(bodyPart.pkey)
                            pkeyRedirects.remove(longkey)
                        } else {
                            data.value = WorkStateSuccess(bodyPart, null)
                            attachmentsByPkey.remove(bodyPart.pkey)
                        }
                    }
                    else -> {
                    }
                }
            }
            return true
        }


        if (keySina.isEmpty()) {
            // Only IMAP parts: each emitted task list is mapped straight into states, with no
            // combining.
            return ImapDownloader.obTask(DownloadKey.KeySet(keyImap)).map { list ->
                List(list.size) { index ->
                    val master = list[index]
                    ArrayList<WorkState<AttachmentModel>>().apply {
                        handleDownloadTask(master, imapBodyPartLis, this)
                    }
                }.flatten()
            }.asLiveData(context = Dispatchers.Main)
        }
        if (keyImap.isEmpty()) {
            // Only Sina parts, handled the same way against the Sina list.
            return Downloader.observeTasks(DownloadKey.KeySet(keySina)).map { list ->
                List(list.size) { index ->
                    val master = list[index]
                    ArrayList<WorkState<AttachmentModel>>().apply {
                        handleDownloadTask(master, sinaBodyPartList, this)
                    }
                }.flatten()
            }.asLiveData(context = Dispatchers.Main)
        }

        val sinaLiveData = Downloader.observeTasks(DownloadKey.KeySet(keySina))
        val imapLiveData = ImapDownloader.obTask(DownloadKey.KeySet(keyImap))
        // combine waits for both flows to emit once, then rebuilds the whole list from both latest
        // lists on every change of either.
        return combine(sinaLiveData, imapLiveData) { sinaList, imapList ->
            val states = ArrayList<WorkState<AttachmentModel>>()
            for (task in sinaList) {
                handleDownloadTask(task, sinaBodyPartList, states)
            }
            for (task in imapList) {
                handleDownloadTask(task, imapBodyPartLis, states)
            }
            states
        }.asLiveData(context = Dispatchers.Main)
    }

    // 把已下载好的附件文件复制给等待中的附件
    private fun postTargetDownloadResult(data: MutableLiveData<WorkState<GDBodyPart>>, bodyPart: GDBodyPart, longkey: Long) {
        // viewModelScope runs on the main dispatcher, so data is set on main after the IO copy. A
        // missing source row or a failed copy posts a failure.
        viewModelScope.launch {
            val copied = withContext(Dispatchers.IO) {
                copyAttachmentById(longkey, bodyPart)
            }
            data.value = if (copied) {
                WorkStateSuccess(bodyPart, null)
            } else {
                WorkStateFailed(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT), bodyPart)
            }
        }
    }


    /**
     * Does a DB read and a file copy, so callers run it on IO. It gives false when the source row
     * no longer exists.
     */
    fun copyAttachmentById(longkey: Long, bodyPart: GDBodyPart): Boolean {
        val sourceFile = MailApp.getInstance2().daoSession.getGDBodyPartDao().load(longkey)
        return if (sourceFile == null) false else copyAttachmentFile(sourceFile, bodyPart)
    }

    // 把已下载好的附件文件复制给等待中的附件
    private fun postTargetDownload(data: MutableLiveData<WorkState<GDBodyPart>>, bodyPart: GDBodyPart, longkey: Long) {
        // The event-driven twin of postTargetDownloadResult, with the same copy and the same
        // outcomes.
        viewModelScope.launch {
            val copied = withContext(Dispatchers.IO) {
                copyAttachmentById(longkey, bodyPart)
            }
            data.value = if (copied) {
                WorkStateSuccess(bodyPart, null)
            } else {
                WorkStateFailed(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT), bodyPart)
            }
        }
    }

    private fun postAllDownload(pkey: Long) {
        // Reloads the finished part so the shared stream gets a model marked Sina or not by its
        // account. A missing row or account counts as not Sina; a missing row posts a failure
        // instead.
        viewModelScope.launch {
            val bodyPart = withContext(Dispatchers.IO) {
                MailApp.getInstance2().daoSession.getGDBodyPartDao().load(pkey)
            }
            if (bodyPart != null) {
                val isSina = bodyPart.message?.folder?.account?.isSinaEmailAccount() ?: false
                resultLiveData.value = WorkStateSuccess(AttachmentModel(bodyPart, isSina), pkey)
            } else {
                val sme = SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
                resultLiveData.value = WorkStateFailed(sme, pkey)
            }
        }
    }
}
