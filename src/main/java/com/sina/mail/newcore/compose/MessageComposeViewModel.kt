/*
 * Backs the mail compose screens. Every draft action there goes through the shared local draft
 * repository: creating drafts of each kind, loading, saving locally or remotely, sending,
 * deleting, and adding, renaming, removing or converting attachments. Most calls move to the IO
 * dispatcher and hand back a Result or a Flow of load states instead of throwing. When a remote
 * save or a send fails, updateDraftStateText writes a readable status text onto the draft.
 * Per-draft attachment converters live in draftConverters, created on first use and reused
 * afterwards, so cancelling and progress states reach the converter that started the work.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.SMEntityUuid
import com.sina.mail.model.dvo.freemail.NetDiskFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.Contact
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.DraftAttNotExistsException
import com.sina.mail.core.Recipients
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftNotExistsException
import app.ad.feed.MailAttachment
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import com.sina.mail.core.NetworkException
import com.sina.mail.core.Signature
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.repo.SMLocalDraftRepoImpl
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.FilenameWrapper
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAttachment
import com.sina.mail.newcore.GlobalErrorHandler
import app.db.EntityMappers.toTaskEntity
import com.sina.lib.common.widget.SwipeLayout
import loadstate.AuthFailure
import loadstate.AdLoadState
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mime.MimeTypes
import highlight.HighlightRequest
import org.greenrobot.eventbus.EventBus
import app.event.StringEvent

/**
 * Keeps no per-draft state of its own besides the converter map; each method takes the draft uuid
 * or object it works on.
 */
class MessageComposeViewModel : ViewModel() {

    /**
     * Repository that every draft read and write here goes through, taken from MailCore once when
     * the view model is built.
     */
    val draftRepo: SMLocalDraftRepoImpl = MailCore.localDraftRepo
    /**
     * One converter per draft uuid, filled lazily with getOrPut by both cloud-conversion methods
     * and by draftAttItemFlow; cancelAttConvert only looks up and never creates. Under a race,
     * Kotlin's getOrPut on a ConcurrentMap may build a converter twice, but only one is stored and
     * returned to every caller.
     */
    val draftConverters = ConcurrentHashMap<String, LocalDraftAttConverter>()

    /**
     * Fixed markup for the signature-add element with its hidden image; nothing in this class
     * builds or changes it.
     */
    val signaturePlaceholder = "<div id=\"signature-add\" class=\"disabled\" data-hidden=\"false\"><img/></div>"
    init {
        MailCore.attachmentRepo
    }

    /**
     * Matches when the keyword occurs in the contact's email or name; an empty keyword matches
     * nothing. The search is case-sensitive, so keyword "Li" matches the name "Lily" but not
     * "lily".
     */
    fun isMatch(address: Contact, keyword: String): Boolean {
        if (keyword.isEmpty()) {
            return false
        }
        return address.email.contains(keyword, false) || address.name.contains(keyword, false)
    }

    /**
     * Wraps the signature content in the signature-area markup: a divider, an editable text block
     * and a change-signature button. The content goes in as is, and the escaping then runs over
     * the whole result, so quotes and line breaks inside the signature are escaped too. For
     * example, it's becomes it\'s, and each newline becomes a backslash followed by n, leaving a
     * single line.
     */
    fun buildSignatureArea(sig: Signature): String {
        val html = "<div id=\"signature-area\" data-hidden=\"false\">\n    <div class=\"divide\"></div>\n    <div class=\"text\" contenteditable=\"true\">\n        %s\n    </div>\n    <div class=\"button disabled\">更换签名<img/></div>\n</div>".format(sig.content)
        // 转义单引号和换行符
        return html.replace("'", "\\'").replace("\n", "\\n")
    }

    // The copy reads and writes the draft store, which Room keeps off the main thread.
    suspend fun copyDraftAttFile(draftAtt: TransferAttachment) = withContext(Dispatchers.IO) {
        SMLocalDraftAttFileHandler.copyRefFile(draftAtt.uuid)
    }

    /**
     * Always asks for kind 1, the code that draftEnvelopFlow's comment gives for the outbox.
     */
    suspend fun draftWithAttFlow() = withContext(Dispatchers.IO) {
        draftRepo.draftWithAttFlow(1)
    }

    /**
     * Each AI, template and quota method here follows the same pattern. It forwards its arguments
     * to the matching package-level function on the IO dispatcher and returns that function's
     * result. The only change is that aiWriteMail and aiRewriteMail send a null lang as an empty
     * string.
     */
    suspend fun aiProcessContent(prompt:String, text:String, lang: Int) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiCommon(prompt, text, lang)
    }

    suspend fun aiWriteMail(subject:String, imgOss:String, lang:String?) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiCreateNewMail(subject, imgOss, lang ?: "")
    }

    suspend fun aiCustomReply(subject:String, related:String, lang: String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiCustomerReply(subject, related, lang)
    }

    suspend fun aiGenerateSubject(prompt:String, des:String, lang:String, vision:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiMailSubject(prompt, des, lang, vision)
    }

    suspend fun aiQuickReply(value:String, type:String, isThanks:Boolean) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiQuickReplyThanksOrRefuse(value, type, isThanks)
    }

    suspend fun getAiQuota(cmd:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiQuota(cmd)
    }

    /**
     * Makes one request per call for the given msgId and traceId; any repetition is up to the
     * caller.
     */
    suspend fun pollAiTask(msgId:String, traceId:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiResult(msgId, traceId)
    }

    suspend fun aiRewriteMail(imgOss:String, prompt:String, lang:String?) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getAiRewriteMail(imgOss, prompt, lang ?: "")
    }

    /**
     * A null from loadOrBuildDraft becomes LocalDraftNotExistsException, so the caller gets either
     * a draft or a failure; every throwable is logged before it is wrapped.
     */
    suspend fun getDraftFromRemote(message: MailMessage): Result<LocalDraft> = withContext(Dispatchers.IO) {
        try {
            val newDraft = draftRepo.loadOrBuildDraft(message) ?: throw LocalDraftNotExistsException()
            Result.success(newDraft)
        } catch (t: Throwable) {
            SMLog.instance.errorThrowable(t)
            Result.failure(t)
        }
    }

    suspend fun getMailTemplateByCatalogId(id:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getMailTemplateByCatalogId(id)
    }

    suspend fun getMailTemplateCatalogs() = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getMailTemplateCatalogs()
    }

    suspend fun getTraceQuota(cmd:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.getTraceQuota(cmd)
    }

    /**
     * Passes the repository's null straight through instead of wrapping it in a Result as the
     * create methods do.
     */
    suspend fun loadDraft(uuid: String): LocalDraft? {
        return withContext(Dispatchers.IO) {
            draftRepo.getDraft(uuid)
        }
    }

    /**
     * 保存草稿到远端
     * */
    suspend fun remoteSave(draft: LocalDraft) {
        // Unlike syncDraft, the failure is rethrown once the status text is written. The raw
        // exception is passed rather than a normalized one, so the text depends on its own type.
        // updateDraftStateText catches its own errors, so a failure while writing the text never
        // hides the original exception.
        try {
            draftRepo.remoteSaveDraft(draft)
        }catch (e: Exception) {
            val uuid = draft.meta.uuid
            updateDraftStateText(uuid, e, "同步失败")
            throw e
        }
    }

    /**
     * Saves by uuid and reports through a Result instead of throwing. The status text is chosen
     * from the normalized error, while the Result carries the original exception. There is no
     * switch to IO here; it runs in the caller's context.
     */
    suspend fun syncDraft(uuid: String): Result<Unit?> {
        return try {
            draftRepo.remoteSaveByUuid(uuid)
            Result.success(null)
        } catch (e: Throwable) {
            val normalized = GlobalErrorHandler.normalizeError(e)
            //更新状态显示
            updateDraftStateText(uuid, normalized, "同步失败")
            Result.failure(e)
        }
    }

    /**
     * Fire-and-forget variant of syncDraft. It runs on viewModelScope, so it is cancelled if the
     * view model is cleared before the save finishes, whereas sendNoResult uses the core's global
     * scope.
     */
    fun remoteSaveNoResult(uuid: String) {
        viewModelScope.launch {
            syncDraft(uuid)
        }
    }

    /**
     * Deletes the attachment's row through the DAO by its uuid; errors are logged and returned as
     * a failure instead of thrown.
     */
    suspend fun removeDraftAttachment(draftAtt: TransferAttachment): Result<Unit?> = withContext(Dispatchers.IO) {
        try {
            draftRepo.draftAttDao.deleteByUuids(draftAtt.uuid)
            Result.success(null)
        } catch (e: Throwable) {
            SMLog.instance.errorThrowable(e)
            Result.failure(e)
        }
    }

    /**
     * Renames the stored file first and then its database record. The new name is made unique
     * against every attachment name of the draft, including this attachment's current one.
     * Failures are LocalDraftNotExistsException when the draft is gone, DraftAttNotExistsException
     * when the file is missing, and SimpleMsgException when the file system refuses the rename;
     * runCatching turns each into a failed Result.
     */
    suspend fun renameAtt(draftAtt: LocalDraftNormalAttachment, fileName: String) = withContext(Dispatchers.IO) {
        runCatching {
            val localDraft = draftRepo.getDraft(draftAtt.localDraftUuid) ?: throw LocalDraftNotExistsException()
            val oldFile = draftAtt.file
            if (!oldFile.exists()) {
                throw DraftAttNotExistsException()
            }

            // 生成唯一的新文件名
            val otherFileNames = localDraft.attachments.map { it.filename }.toMutableSet()
            val uniqueName = FilenameWrapper(otherFileNames).makeUniqueName(fileName)

            // 重命名物理文件
            val newFile = File(oldFile.parent, uniqueName)
            if (!oldFile.renameTo(newFile)) {
                throw SimpleMsgException("文件重命名失败")
            }

            // 更新数据库记录
            val updatedAtt = draftAtt.copy(filename = uniqueName, mimeType = MimeTypes.getMimeType(newFile))
            draftRepo.updateDraftAtt(updatedAtt)
            null
        }
    }

    suspend fun reportAiResult(msgId:String, traceId:String, img:String, recommend:String, cmd:String) = withContext(Dispatchers.IO) {
        com.sina.mail.newcore.compose.reportAiResult(msgId, traceId, img, recommend, cmd)
    }

    /**
     * 保存草稿
     * */
    fun saveDraft(draft: LocalDraft, saveAction: DraftSaveAction): Flow<AdLoadState<*>> = flow {
        // Loading is emitted before any work, then either a success or an AuthFailure carrying the
        // error. Because the catch wraps the repository call, errors arrive as an emitted state
        // instead of ending the flow.
        emit(AdLoadState.loading<Any>())
        try {
            // The repository takes a numeric mode: REMOTE_SAVE gives 0, JUST_LOCAL_SAVE 1 and
            // JUST_LOCAL_DELETE 2. The when is exhaustive, so a new enum value will not compile
            // until it gets a mode here.
            val saveMode = when (saveAction) {
                DraftSaveAction.REMOTE_SAVE -> 0
                DraftSaveAction.JUST_LOCAL_SAVE -> 1
                DraftSaveAction.JUST_LOCAL_DELETE -> 2
            }
            draftRepo.saveDraft(draft, saveMode)
            emit(AdLoadState.success<Any>(null))
        } catch (error: Throwable) {
            emit(AuthFailure<Any>(null, error))
            SMLog.instance.errorThrowable(error)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sends a draft object; unlike the uuid overload, it also logs the error. The status text uses
     * the normalized error with 邮件发送失败 as fallback, while the returned failure keeps the original
     * exception.
     */
    suspend fun sendDraft(draft: LocalDraft): Result<Unit?> {
        return try {
            draftRepo.sendDraft(draft)
            Result.success(null)
        }  catch (e: Throwable) {
            SMLog.instance.errorThrowable(e)
            val normalized = GlobalErrorHandler.normalizeError(e)
            updateDraftStateText(draft.meta.uuid, normalized, "邮件发送失败")
            Result.failure(e)
        }
    }

    /**
     * Returns at once; the caller learns the outcome only from the posted event.
     */
    fun sendNoResult(uuid: String, needCopyAtt: Boolean = false) {
        // The compose screen closes at once, so the send runs on the core's scope; its outcome
        // goes to the progress screen as a "sendCompleteEvent" carrying the draft uuid, sticky, so
        // that a screen opened after the send ended still gets it.
        MailCore.globalScope.launch {
            // 再次发送: the copy's attachments are first copied from the sent mail's, as compose copies them.
            if (needCopyAtt) draftRepo.getDraft(uuid)?.attachments?.forEach { SMLocalDraftAttFileHandler.copyRefFile(it.uuid) }
            // Calls the uuid overload, which writes any failure text onto the draft before the
            // event below is posted.
            val result = sendDraft(uuid)
            // Carries the success flag, the original exception or null, and the uuid. EventBus
            // keeps one sticky event per type, so a later sticky StringEvent replaces this one.
            EventBus.getDefault().postSticky(StringEvent("sendCompleteEvent", result.isSuccess, result.exceptionOrNull(), uuid))
        }
    }

    /**
     * Same as the draft overload, but addressed by uuid and without logging.
     */
    suspend fun sendDraft(uuid: String): Result<Unit?> {
        return try {
            draftRepo.sendDraftByUuid(uuid)
            Result.success(null)
        } catch (e: Throwable) {
            val normalized = GlobalErrorHandler.normalizeError(e)
            updateDraftStateText(uuid, normalized, "邮件发送失败")
            Result.failure(e)
        }
    }

    /**
     * 更新草稿状态文本
     */
    suspend fun updateDraftStateText(uuid: String, error: Throwable, fallbackText: String): Result<Unit?> {
        return try {
            when (error) {
                is SimpleMsgException -> {
                    draftRepo.updateStateText(uuid, error.message ?: fallbackText)
                }
                is ApiException -> {
                    draftRepo.updateStateText(uuid, error.message ?: fallbackText)
                }
                is NetworkException -> {
                    draftRepo.updateStateText(uuid, "网络连接失败，请稍后再试")
                }
                else -> {
                    draftRepo.updateStateText(uuid, fallbackText)
                }
            }
            Result.success(null)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * The elements must be NetDiskFile; the generic cast checks none of them.
     * AppendAttFromCloudLambda, built with this view model, does the work and is invoked at once.
     */
    suspend fun appendAttFromCloud(uuid: String, atts: ArrayList<*>) = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        AppendAttFromCloudLambda(atts as List<NetDiskFile>, this@MessageComposeViewModel, uuid)()
    }


    /**
     * Delegates to AppendAttFromFileLambda, invoked at once on IO, with its last argument fixed to
     * true.
     */
    suspend fun appendAttFromFile(uuid: String, file: File) = withContext(Dispatchers.IO) {
        AppendAttFromFileLambda(this@MessageComposeViewModel, uuid, file, true)()
    }

    /**
     * Records a picked media item as a new draft attachment without copying any data here; the
     * attachment refers to the media uri through FileSource.Url, together with the compress flag.
     * The name is made unique against both the draft's attachment names in the database and the
     * files already in its cache directory, so it clashes with neither. Returns the attachment
     * once it is inserted.
     */
    suspend fun appendAttFromMediaFile(draftUuid: String, media: MediaFile, isCompress: Boolean) = withContext(Dispatchers.IO) {
        //获取文件的信息
        val uri = media.uri
        val filename = media.name
        val fileSize = media.size
        val dao = draftRepo.draftAttDao
        // 收集草稿已有附件名及缓存目录中的文件名
        val existingNames = dao.getFilenamesByDraftUuid(draftUuid).toMutableSet()
        val cacheDir = MessageCacheHelper.getDraftDir(draftUuid, false)
        // A missing directory, or a null from listFiles, leaves only the database names in the
        // set; subdirectories are skipped.
        if (cacheDir.exists()) {
            cacheDir.listFiles()?.forEach {
                if (it.isFile) {
                    existingNames.add(it.name)
                }
            }
        }
        //为重复的文件名生成新的文件名
        val uniqueName = FilenameWrapper(existingNames).makeUniqueName(filename)
        // Not inline and with an empty content id; the MIME type comes from the unique name, not
        // from the uri.
        val att = LocalDraftNormalAttachment.create(
            uniqueName,
            MimeTypes.getMimeType(uniqueName),
            fileSize,
            false,
            "",
            FileSource.Url(uri.toString(), isCompress),
            draftUuid
        )
        // Written as a single-row list through the task-entity mapping.
        dao.insert(listOf(att.toTaskEntity()))
        att
    }

    /**
     * Same loading-then-success-or-AuthFailure pattern as saveDraft, for several drafts in one
     * repository call; with no flowOn it runs in the collector's context.
     */
    fun delete(draftUuids: List<String>): Flow<AdLoadState<*>> = flow {
        emit(AdLoadState.loading<Any>())
        try {
            draftRepo.deleteDrafts(draftUuids)
            emit(AdLoadState.success<Any>(null))
        } catch (error: Throwable) {
            emit(AuthFailure<Any>(null, error))
            SMLog.instance.errorThrowable(error)
        }
    }

    /**
     * The elements must be SMEntityUuid, and the cast is unchecked; AppendAttFromRefLambda does
     * the work.
     */
    suspend fun appendAttFromRef(uuid: String, atts: ArrayList<*>) = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        AppendAttFromRefLambda(atts as List<SMEntityUuid>, this@MessageComposeViewModel, uuid)()
    }

    /**
     * 取消转码到云端的任务
     * */
    suspend fun cancelAttConvert(att: TransferAttachment) {
        // Only an existing converter is asked; if none was ever created for this draft, the call
        // returns without doing anything.
        val converter = draftConverters[att.draftUuid] ?: return
        converter.cancelConvert(att.uuid)
    }

    /**
     * 转码
     * */
    suspend fun convertDraftAttToCloud(uid: String, att: TransferAttachment): Result<Unit?> = withContext(Dispatchers.IO) {
        // An attachment that is a LocalDraftAttachment counts as success at once, and no
        // conversion starts.
        if (att is LocalDraftAttachment) return@withContext Result.success(null)

        // Uses the shared per-draft converter, so draftAttItemFlow shows this conversion's state.
        // runCatching turns any failure into a failed Result; on success the value is null.
        val converter = draftConverters.getOrPut(att.draftUuid) { LocalDraftAttConverter(att.draftUuid) }
        runCatching {
            converter.convertToCloudAtt(att.uuid, uid)
            null
        }
    }

    /**
     * Converts a batch in one converter call; unlike convertDraftAttToCloud, it skips no
     * attachment type.
     */
    suspend fun convertDraftAttachmentsToCloud(
        uid: String,
        draftUuid: String,
        attachments: List<TransferAttachment>
    ): Result<Unit?> = withContext(Dispatchers.IO) {
        val converter = draftConverters.getOrPut(draftUuid) {
            LocalDraftAttConverter(draftUuid)
        }
        runCatching {
            converter.convertToCloudAttachments(attachments, uid)
            null
        }
    }

    /**
     * Delegates to ConvertDraftAttToInnerLambda, invoked at once on IO.
     */
    suspend fun convertDraftAttToInner(att: LocalDraftNormalAttachment) = withContext(Dispatchers.IO) {
        ConvertDraftAttToInnerLambda(att, this@MessageComposeViewModel)()
    }

    /**
     * 使用文件创建一个转发类型的草稿
     * */
    suspend fun createAttForwardDraft(accountEmail: String, filePath: String): Result<LocalDraft> {
        // A blank draft is created first. If the path is not an existing regular file, that draft
        // is returned without an attachment instead of failing. Otherwise the attachment refers to
        // the file by absolute path and takes its name, length and MIME type from it.
        return withContext(Dispatchers.IO) {
            try {
                val draft = draftRepo.createBlankDraft(Recipients.EMPTY, accountEmail)
                val attachments = mutableListOf<TransferAttachment>()
                val file = File(filePath)

                if (file.isFile && file.exists()) {
                    // 构建附件来源
                    val attRepo = FileSource.Path(file.absolutePath, false)

                    // 创建附件对象
                    val attachment = LocalDraftNormalAttachment.create(
                        filename = file.name,
                        mimeType = MimeTypes.getMimeType(file),
                        fileLength = file.length(),
                        inline = false,
                        contentId = "",
                        refFileSource = attRepo,
                        localDraftUuid = draft.meta.uuid
                    )
                    attachments.add(attachment)
                    draftRepo.addAttachments(draft.meta.uuid, attachments)
                }
                val draftWithAtt = draftRepo.getDraft(draft.meta.uuid)
                // The draft is read back so it includes the attachment; a null read throws
                // NullPointerException through the !!, and the catch turns that into a failed
                // Result.
                Result.success(draftWithAtt!!)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 使用附件创建一个转发类型的草稿
     * */
    suspend fun createAttForwardDraft(accountEmail: String, attachments: List<AttachmentEntity>): Result<LocalDraft> {
        // Creates a blank draft, converts each source attachment, then adds them all in one call.
        // An error partway through the loop leaves the blank draft without attachments and returns
        // a failure. An empty list adds nothing.
        return withContext(Dispatchers.IO) {
            try {
                // 创建草稿
                val draft = draftRepo.createBlankDraft(Recipients.EMPTY, accountEmail)

                // 处理附件
                val draftAttachments = mutableListOf<TransferAttachment>()
                if (attachments.isNotEmpty()) {
                    for (att in attachments) {
                        when {
                            // A downloaded FMAttachment is referenced by its cached file's path.
                            // It keeps its name, MIME type, size and content id but is never
                            // marked inline.
                            att is FMAttachment && att.isDownloaded -> {
                                // 已缓存的附件, 直接使用缓存文件
                                val attRepo = FileSource.Path(att.getFile(false).absolutePath, false)
                                // 创建本地草稿附件对象
                                val localAtt = LocalDraftNormalAttachment.create(
                                    filename = att.name,
                                    mimeType = att.mimeType,
                                    fileLength = att.size,
                                    inline = false,
                                    contentId = att.contentId,
                                    refFileSource = attRepo,
                                    localDraftUuid = draft.meta.uuid
                                )
                                draftAttachments.add(localAtt)
                            }
                            else -> {
                                //其他附件
                                val transfer = att.openStream(draft.meta.uuid)
                                if (transfer is LocalDraftNormalAttachment) {
                                    val copy = transfer.copy(inline = false)
                                    draftAttachments.add(copy)
                                } else {
                                    draftAttachments.add(transfer)
                                }
                            }
                        }
                    }
                    // 一次性添加所有附件
                    draftRepo.addAttachments(draft.meta.uuid, draftAttachments)
                }
                val finalDraft = draftRepo.getDraft(draft.meta.uuid)
                // As above, a null read-back becomes a failed Result through the !!.
                Result.success(finalDraft!!)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 无附件创建草稿
     * */
    suspend fun createDraft(
        accountEmail: String?,
        recipient: Recipients,
        subject: String,
        body: String
    ) : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                // Unlike createEmptyDraft, the repository sets the subject and body at creation.
                val draft = draftRepo.createNewDraft(accountEmail, recipient, subject, body)
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建空白草稿
     * */
    suspend fun createEmptyDraft(accountEmail: String?, recipient: Recipients = Recipients.EMPTY) : Result<LocalDraft> {
        // Recipients default to empty; a null accountEmail is passed on unchanged.
        return withContext(Dispatchers.IO) {
            try {
                val draft = draftRepo.createBlankDraft(recipient, accountEmail)
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建转发草稿
     * @param message 原邮件
     * @param includeAttachments 是否带附件
     * @param quickReplyText 快捷回复内容, 可为null
     * */
    suspend fun createForwardDraft(message: MailMessage, includeAttachments: Boolean, quickReplyText: String?) : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                // Forwards use the same repository call as replies, with empty recipients and kind
                // code 2, where createReplayDraft passes its recipients and 1; the lambda answers
                // whether attachments are carried.
                val draft = draftRepo.createDraftForReply(message, Recipients.EMPTY, 2, null, quickReplyText) { includeAttachments }
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建回执邮件草稿
     * @param accountEmail 当前账号地址
     * @param message 原邮件
     * */
    suspend fun createNotificationDraft(accountEmail: String, message: MailMessage, recipient: Recipients,) : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                // The receipt draft has no signature. Its subject is the account address followed
                // by 的回执, and its body names the original mail's date, formatted by DateTimeUtils,
                // and its subject.
                val draft = draftRepo.createDraftWithoutSignature(
                    accountEmail,
                    recipient,
                    "${accountEmail}的回执",
                    "${accountEmail}已经阅读了您于以下日期（${DateTimeUtils.formatTime(message.date, null)}）发送的主题为\"${message.subject}\"的信函")
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建回复邮件草稿
     * @param message 原邮件
     * @param includeAttachments 是否带附件
     * @param quickReplyText 快捷回复内容, 可为null
     * */
    suspend fun createReplayDraft(message: MailMessage, recipients: Recipients, carryAtts: Boolean, initBody: String?)
            : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                val draft = draftRepo.createDraftForReply(message, recipients, 1, null, initBody) { carryAtts }
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    suspend fun createReplayDraftWithFlags(message: MailMessage, replyAll: Boolean, carryAtts: Boolean, initBody: String?)
            : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            // CreateReplayDraftLambda receives replyAll, carryAtts, initBody and this view model,
            // and builds the Result itself.
            CreateReplayDraftLambda(message, replyAll, this@MessageComposeViewModel, initBody, carryAtts)()
        }
    }

    /**
     * 创建一份相同的草稿
     * @param message 原邮件
     * @param needSignature 是否需要签名
     * */
    suspend fun createSameDraft(message: MailMessage, needSignature: Boolean?) : Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                // A null from createDraftFromMessage becomes LocalDraftNotExistsException; a null
                // needSignature is passed on unchanged.
                val draft = draftRepo.createDraftFromMessage(message, needSignature) ?: throw LocalDraftNotExistsException()
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建发送文件的草稿
     * */
    suspend fun createSendFilesDraft(accountEmail: String, attachments: ArrayList<*>) = withContext(Dispatchers.IO) {
        // Turns each element into its toString form and hands that List<String> to the
        // createSendFilesDraft taking strings.
        createSendFilesDraft(accountEmail, attachments.map { it.toString() })
    }

    /**
     * 使用文本创建草稿
     * */
    suspend fun createTextDraft(accountEmail: String?, shareText: String): Result<LocalDraft> {
        return withContext(Dispatchers.IO) {
            try {
                val draft = draftRepo.createTextDraft(accountEmail, shareText)
                Result.success(draft)
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
                Result.failure(e)
            }
        }
    }

    /**
     * 删除草稿
     * */
    suspend fun deleteDraft(uuid: String): Result<Any> {
        // Runs in the caller's context; success carries Unit, and a failure is logged before it is
        // returned.
        return try {
            draftRepo.deleteDraft(uuid)
            Result.success(Unit)
        } catch (e: Throwable) {
            SMLog.instance.errorThrowable(e)
            Result.failure(e)
        }
    }

    /**
     * Pairs each of the draft's attachments with its conversion state from the draft's converter,
     * creating the converter if needed; an attachment with no entry in the state map gets null.
     * combine emits again whenever either the list or the state map changes, once both have
     * emitted.
     */
    fun draftAttItemFlow(draftUuid: String): Flow<List<AttCardViewHolder.AttCardItem>> {
        val converter = draftConverters.getOrPut(draftUuid) {
            LocalDraftAttConverter(draftUuid)
        }
        return draftRepo.draftAttFlow(draftUuid)
            .combine(converter.stateFlow) { atts, states ->
                atts.map { AttCardViewHolder.AttCardItem(it, states[it.uuid]) }
            }
            .flowOn(Dispatchers.IO)
    }

    /** The drafts of one kind (0 local drafts, 1 in the outbox) as list items. */
    fun draftEnvelopFlow(forWhat: Int, swipeButtons: List<SwipeLayout.SwipeButton>): Flow<List<DraftEnvelopModel>> = flow {
        // Each list the repository emits goes to DraftEnvelopCollector, which emits the models
        // into this flow; the upstream work runs on IO.
        draftRepo.draftWithAttFlow(forWhat).collect(DraftEnvelopCollector(this, swipeButtons))
    }.flowOn(Dispatchers.IO)

    /** The drafts of one kind whose subject, sketch or addresses hold the query's keyword. */
    fun searchDraftEnvelopes(
        swipeButtons: List<SwipeLayout.SwipeButton>,
        forWhat: Int,
        query: HighlightRequest,
    ): Flow<List<DraftEnvelopModel>> = flow {
        // Same as draftEnvelopFlow, except that DraftEnvelopSearchCollector filters by the query
        // and also receives this view model.
        draftRepo.draftWithAttFlow(forWhat).collect(DraftEnvelopSearchCollector(this, this@MessageComposeViewModel, query, swipeButtons))
    }.flowOn(Dispatchers.IO)

    /**
     * saveDraft maps each value to its numeric mode by name, so reordering the values changes
     * nothing.
     */
    enum class DraftSaveAction {
        REMOTE_SAVE, JUST_LOCAL_SAVE, JUST_LOCAL_DELETE,
    }
}
