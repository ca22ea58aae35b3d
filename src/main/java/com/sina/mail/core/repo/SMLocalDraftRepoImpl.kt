/*
 * Creates, stores and reloads local mail drafts, keeping each draft's metadata and attachment rows
 * in SMCommonCoreDb and its HTML body in a per-draft cache file from MessageCacheHelper. The
 * create methods pick an account, build body HTML from the companion templates or by reshaping a
 * message's HTML with Jsoup, and then call saveToDb followed by saveBodyFile. Reads such as
 * getDraft rejoin a row with its body file's text. Suspend methods run their work in a private IO
 * scope and await the result, so failures reach the caller. Flows map DAO observations to draft or
 * attachment models.
 */
package com.sina.mail.core.repo

import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.AddressBundle
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftNotExistsException
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMAddressBundleImpl
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.FilenameWrapper
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.core.utils.extractBodyAndPreview
import com.sina.mail.core.utils.orDefault
import com.sina.mail.core.utils.writeText
import app.db.LocalDraftAtt
import app.db.EntityMappers.toMailTaskEntity
import app.db.EntityMappers.toMailTaskGroup
import app.db.EntityMappers.toTaskEntity
import app.db.EntityMappers.toTransferTask
import app.db.EntityMappers.toMailTaskHeader
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.fmcore.FMMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.jsoup.Jsoup
import org.jsoup.nodes.Entities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Draft rows go through syncDao and attachment rows through attachmentDao, both taken from the
 * shared SMCommonCoreDb instance. Body HTML is kept outside the database, in files from
 * MessageCacheHelper keyed by draft uuid.
 */
class SMLocalDraftRepoImpl(val appContext: MailCore.AuthorizerRegistry) : DraftRepo {

    val idGenerator = CoroutineKeyLocker()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its siblings, so
     * dispatchAllSyncingDrafts can go on after a failed draft. Work started here is a child of
     * this scope and not of the caller, so cancelling the caller stops only its await, not the
     * job.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val log = SMLog("DraftRepo")

    /**
     * Both DAOs are read once at construction, so SMCommonCoreDb.instance must already exist when
     * the repo is built. Several methods read instance.syncDao again rather than using this field.
     */
    val draftDao = SMCommonCoreDb.instance.syncDao

    val draftAttDao = SMCommonCoreDb.instance.attachmentDao


    /**
     * Not suspend: the row insert and the file write run on the caller's thread.
     */
    override fun createDraft(
        account: MailAccount,
        recipients: SMAddressBundleImpl,
        subject: String,
        body: String,
        saveSent: Boolean?,
        sendTime: Long?,
    ): LocalDraft {
        val uuid = MailCore.generateUuid()
        // An empty body skips extraction and stores an empty body and sketch. Otherwise
        // extractBodyAndPreview(true) returns the stored body and its preview text.
        val (afterBody, sketch) = if (body.isNotEmpty()) body.extractBodyAndPreview(true) else Pair("", "")
        // If there is no primarySender, the sender falls back to account.toAddress(null). A null
        // saveSent becomes true and a null sendTime becomes 0. A new draft starts with forWhat 0
        // and state 0.
        val meta = LocalDraft.Meta(
            uuid = uuid,
            date = System.currentTimeMillis(),
            account = account.email,
            from = recipients.primarySender ?: account.toAddress(null),
            recipient = recipients.toRecipientGroup(),
            separately = false,
            subject = subject,
            sketch = sketch,
            forWhat = 0,
            state = 0,
            remoteDraftUuid = "",
            saveSent = (saveSent ?: true),
            sendTime = (sendTime ?: 0L),
        )
        val draft = LocalDraft(
            meta = meta,
            body = afterBody,
        )
        // The row is inserted before the body file is written. If the write fails, the row
        // remains, and getDraft returns it with an empty body.
        saveToDb(draft)
        saveBodyFile(draft)
        return draft
    }

    /**
     * Only updates an existing row and never inserts one. New drafts must first go through
     * saveToDb, or this throws LocalDraftNotExistsException.
     */
    override suspend fun localSave(
        draft: LocalDraft,
        parseSketch: Boolean,
        forWhat: Int?,
        state: Int?,
    ): LocalDraft {
        val result = scope.async {
            // Extraction always runs on the body. The sketch is replaced only when parseSketch is
            // true. A null forWhat or state keeps the stored value.
            val (afterBody, sketch) = draft.body.extractBodyAndPreview(parseSketch)
            val newDraft = draft.copy(
                body = afterBody,
                meta = draft.meta.copy(
                    sketch = if (parseSketch) sketch else draft.meta.sketch,
                    forWhat = forWhat ?: draft.meta.forWhat,
                    state = state ?: draft.meta.state,
                )
            )

            log.debug("start save to db, draft:$newDraft")
            val draftDao = SMCommonCoreDb.instance.syncDao
            val existsDraft = draftDao.findByUuid(newDraft.meta.uuid)
                ?: throw LocalDraftNotExistsException()

            val entity = newDraft.toMailTaskEntity()
            // The update is skipped when the stored row already equals the new entity. The body
            // file below is still rewritten in either case.
            if (existsDraft != entity) {
                val result = draftDao.update(entity)
                log.debugWithTag("saveDb", "save ${entity.draft.uuid} result $result")
            }

            saveBodyFile(newDraft)
            newDraft
        }.await()
        return result
    }

    /**
     * Rebuilds the draft through getDraft, so the body comes from the cached file. A missing row
     * throws LocalDraftNotExistsException before remoteSaveDraft runs.
     */
    suspend fun remoteSaveByUuid(uuid: String) {
        scope.async {
            val draft = getDraft(uuid) ?: throw LocalDraftNotExistsException()
            remoteSaveDraft(draft)
        }.await()
    }

    suspend fun remoteSaveDraft(draft: LocalDraft) {
        scope.async {
            remoteSave(draft)
        }.await()
    }

    suspend fun saveDraft(draft: LocalDraft, saveType: Int) {
        scope.async {
            save(saveType, draft)
        }.await()
    }

    fun loadOrBuildDraft(mail: MailMessage): LocalDraft? {
        // Reuse the local copy of this server draft if one exists
        val local = run {
            val dao = SMCommonCoreDb.instance.syncDao
            // Matches on remoteDraftUuid, which is set to mail.uuid below, so a second call for
            // the same message returns the stored copy instead of building another one. A missing
            // body file gives an empty body.
            val draft = dao.findByRemoteUuid(mail.uuid) ?: return@run null
            val bodyFile = MessageCacheHelper.getBodyFileForDraft(draft.draft.uuid, false).takeIf { it.exists() }
            draft.toMailTaskGroup(bodyFile?.readText() ?: "")
        }
        if (local != null) return local

        // The new uuid is made before the attachments are opened, because openStream needs the
        // draft uuid.
        val draftUuid = MailCore.generateUuid()
        val parts = mail.parts
        // A null mail.body throws AccountNotExistsInDbException with mail.account.
        val account = mail.body ?: throw AccountNotExistsInDbException(mail.account)
        val attachments = mail.attachments.map {
            it.openStream(draftUuid)
        }
        // mail.contentType is parsed as HTML; a null value becomes an empty document.
        val doc = Jsoup.parse(mail.contentType ?: "")
        // The signature and origbody elements are removed first, so they are not swept into the
        // body wrapper below. The signature's inner HTML is kept for re-insertion.
        val signature = doc.getElementById("frame_editor_sign")?.apply { remove() }?.html()
        val origBody = doc.getElementById("origbody")?.apply { remove() }

        doc.getElementById("frame_editor_signline")?.remove()
        // Wrap the remaining body content into the editor's body container
        val body = doc.createElement("div").apply {
            attr("id", "writemail-body")
            // insertChildren(-1, …) moves every remaining body node to the end of the new div.
            // After the append below, the body holds only that div, followed by the signature
            // block and the quote.
            insertChildren(-1, doc.body().childNodes())
        }
        doc.body().appendChild(body)
        // A null or empty signature yields the add-signature placeholder inside the signature
        // wrapper. A non-empty one is wrapped in the signature item template.
        if (!signature.isNullOrEmpty()) {
            val text = DRAFT_BODY_SIGNATURE_TEMPLATE.format(DRAFT_BODY_SIGNATURE_ITEM_TEMPLATE.format(signature))
            doc.body().append(text)
        } else {
            doc.body().append(DRAFT_BODY_SIGNATURE_TEMPLATE.format(DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE))
        }
        // The original quote is re-tagged as writemail-quote. This gives the same order as
        // DRAFT_BODY_WITH_QUOTE_TEMPLATE: body, then signature, then quote.
        if (origBody != null) {
            origBody.attr("id", "writemail-quote")
            origBody.attr("contenteditable", "true")
            // Header nodes are found by the .header class. If there are none, the fallback is divs
            // whose inline style contains #f2f2f2. Their style is dropped and their class is set
            // to quote-header.
            val header = origBody.select(".header").let { if (it.isEmpty()) origBody.select("div[style*=#f2f2f2]") else it }
            header.removeAttr("style").attr("class", "quote-header")
            // All of origBody's children are moved into a new quote div, which is then appended
            // back. origBody ends with that single child.
            val moveChildren = origBody.childNodes()
            val quoteWrapper = doc.createElement("div").apply {
                attr("class", "quote")
                insertChildren(0, moveChildren)
            }
            origBody.appendChild(quoteWrapper)
            doc.body().appendChild(origBody)
        }
        // The draft keeps mail.date and mail.subject. sketch takes mail.messageId. Fields
        // available only on FMMessage fall back to false or 0 for other MailMessage types.
        val draft = LocalDraft(
            meta = LocalDraft.Meta(
                uuid = draftUuid,
                date = mail.date,
                account = mail.account,
                from = parts.primarySender ?: account.toAddress(null),
                recipient = parts.toRecipientGroup(),
                separately = (mail as? FMMessage)?.entity?.separately ?: false,
                subject = mail.subject,
                sketch = mail.messageId,
                forWhat = 0,
                state = 0,
                remoteDraftUuid = mail.uuid,
                sendTime = (mail as? FMMessage)?.entity?.sendTime ?: 0,
                mailTrack = (mail as? FMMessage)?.entity?.mailTrack ?: false,
                mailTrackNotice = (mail as? FMMessage)?.entity?.mailTrackNotice ?: false,
                netDiskTrack = (mail as? FMMessage)?.entity?.netDiskTrack ?: false,
            ),
            body = doc.body().html() ?: "",
            attachments = attachments,
        )
        saveToDb(draft)
        saveBodyFile(draft)
        return draft
    }

    suspend fun sendDraftByUuid(uuid: String) {
        scope.async {
            val draft = getDraft(uuid) ?: throw LocalDraftNotExistsException()
            remoteSendDraft(draft)
        }.await()
    }

    /**
     * Saves first with a parsed sketch, forWhat 1 and state 1, then sends the saved copy. State 1
     * is one of the states dispatchAllSyncingDrafts picks up. A missing row makes localSave throw
     * before anything is sent.
     */
    suspend fun sendDraft(draft: LocalDraft) {
        scope.async {
            val draft = localSave(
                draft = draft,
                true,
                forWhat = 1,
                state = 1,
            )
            remoteSendDraft(draft)
        }.await()
    }

    suspend fun remoteSendDraft(draft: LocalDraft) {
        scope.async {
            remoteSend(draft)
        }.await()
    }

    /**
     * Returns null when no row has the uuid. A row whose body file is missing comes back with an
     * empty body.
     */
    fun getDraft(uuid: String): LocalDraft? {
        val dao = SMCommonCoreDb.instance.syncDao
        val draft = dao.findByUuid(uuid) ?: return null
        val bodyFile = MessageCacheHelper.getBodyFileForDraft(draft.draft.uuid, false).takeIf { it.exists() }
        return draft.toMailTaskGroup(bodyFile?.readText() ?: "")
    }

    fun saveBodyFile(draft: LocalDraft) {
        val meta = draft.meta
        // The second argument is true here and false on every read path in this class.
        val bodyFile = MessageCacheHelper.getBodyFileForDraft(meta.uuid, true)
        draft.body.writeText(bodyFile)
        log.debug("save ${meta.uuid} body file complete")
    }

    /**
     * Inserts only; localSave is the update path. The DAO's result is logged and not checked.
     */
    fun saveToDb(draft: LocalDraft) {
        log.debug("start save to db, draft:$draft")
        val draftDao = SMCommonCoreDb.instance.syncDao
        val entity = draft.toMailTaskEntity()
        val result = draftDao.insert(entity)
        log.debugWithTag("saveDb", "insert ${entity.draft.uuid} result $result")
    }

    fun updateDraftAtt(t: TransferAttachment) {
        draftAttDao.update(t.toTaskEntity())
    }

    fun updateAttState(draftAttUuid: String, state: TaskState?, startTime: Long?, endTime: Long?) {
        draftAttDao.updateFields(
            uuid = draftAttUuid,
            copyState = state?.value,
            copyProgress = startTime,
            fileLength = endTime,
        )
    }

    /**
     * An empty input returns an empty list without touching the database. A missing draft throws
     * LocalDraftNotExistsException.
     */
    fun addAttachments(draftUuid: String, attachments: List<TransferAttachment>): List<TransferAttachment> {
        if (attachments.isEmpty()) return emptyList()
        val draft = draftDao.findByUuid(draftUuid) ?: throw LocalDraftNotExistsException()
        val existsUuid = mutableSetOf<String>()
        val existsContentId = mutableSetOf<String>()
        val existsRefFileSource = mutableSetOf<FileSource>()
        val existsFilename = mutableSetOf<String>()
        // Taken names come from both the stored rows and the files already in the draft directory.
        // This lets reserveFilename avoid clashing with either.
        draft.attachments.forEach {
            existsUuid += it.uuid
            if (it.contentId.isNotEmpty()) existsContentId += it.contentId
            if (it.refFileSource != null) existsRefFileSource += it.refFileSource!!
            existsFilename += it.filename
        }
        MessageCacheHelper.getDraftDir(draftUuid, false).takeIf { it.exists() }?.listFiles()?.forEach {
            if (it.isFile) existsFilename += it.name
        }
        val filenameWrapper = FilenameWrapper(existsFilename)

        val entities = ArrayList<LocalDraftAtt>()
        attachments.forEach {
            // The uuid and draftUuid checks throw before any insert, because all rows are inserted
            // together after the loop. A failing item therefore leaves no new rows.
            if (it.uuid in existsUuid) throw IllegalArgumentException("uuid duplicate")
            if (draftUuid != it.draftUuid) throw IllegalArgumentException("draftUuid not match")
            // A non-empty contentId that is already present skips the item silently. New ones are
            // recorded, so a repeat later in the same list is also skipped.
            if (it.contentId.isNotEmpty()) {
                if (it.contentId in existsContentId) return@forEach
                existsContentId += it.contentId
            }
            val task = it.task
            // The same de-duplication is applied to the task value against the stored
            // refFileSource set.
            if (task != null) {
                if (task in existsRefFileSource) return@forEach
                existsRefFileSource += task
            }
            // Each kept item is stored under the name returned by reserveFilename, which may
            // differ from the name it came with.
            val realFilename = filenameWrapper.reserveFilename(it.filename)
            val entity = it.toTaskEntity()
            entities += entity.copy(filename = realFilename)
        }
        if (entities.isNotEmpty()) {
            draftAttDao.insert(entities)
        }
        // The result is built from the inserted entities, so callers see the final filenames.
        // Skipped items are absent; for example, 3 inputs with one repeated contentId return 2
        // attachments.
        val res = ArrayList<TransferAttachment>(entities.size)
        entities.forEach {
            res += it.toTransferTask()
        }
        return res
    }

    suspend fun deleteDraft(uuid: String) {
        scope.async {
            DeleteDraftTask(uuid).run()
        }.await()
    }

    /**
     * Fire-and-forget. It reads the uuids in states 1 and 2, then runs each DispatchDraftTask one
     * at a time, awaiting each before the next. A failure is logged and the loop moves on to the
     * next uuid.
     */
    fun dispatchAllSyncingDrafts() {
        scope.launch {
            val list = SMCommonCoreDb.instance.syncDao.getUuidsByStates(1, 2)
            for (uuid in list) {
                try {
                    scope.async {
                        DispatchDraftTask(this@SMLocalDraftRepoImpl, uuid).run()
                    }.await()
                } catch (e: Throwable) {
                    log.errorWithThrowable("dispatch draft $uuid failed", e)
                }
            }
        }
    }

    /**
     * The uuids are read before the rows are deleted, because afterwards the lookup would find
     * none. Each draft directory is then removed recursively on the caller's thread.
     */
    fun deleteDraftsByAccount(accountEmail: String) {
        val draftDao = SMCommonCoreDb.instance.syncDao
        val drafts = draftDao.getUuidsByAccount(accountEmail)
        draftDao.deleteByAccount(accountEmail)
        for (uuid in drafts) {
            MessageCacheHelper.getDraftDir(uuid, false).deleteRecursively()
        }
    }

    suspend fun deleteDrafts(uuidList: List<String>) {
        scope.async {
            DeleteDraftsTask(uuidList, this@SMLocalDraftRepoImpl).run()
        }.await()
    }

    /** The draft's attachments, again on every change of its rows. */
    fun draftAttFlow(draftUuid: String): Flow<List<SMDraftAttachment>> =
        draftAttDao.observeByDraftUuid(draftUuid).map { rows -> rows.map { it.toTransferTask() as SMDraftAttachment } }

    /** The drafts of one kind (0 local drafts, 1 in the outbox) with their attachments; the body is left empty. */
    fun draftWithAttFlow(forWhat: Int): Flow<List<LocalDraft>> =
        draftDao.observeDraftBundlesForWhat(forWhat).map { rows -> rows.map { it.toMailTaskGroup("") } }

    /**
     * Yields only header metadata for the given forWhat, without attachments or body.
     */
    fun draftFlow(forWhat: Int): Flow<List<LocalDraft.Meta>> =
        draftDao.observeDraftsForWhat(forWhat).map { rows -> rows.map { it.toMailTaskHeader() } }

    fun getDraftAttachment(draftAttUuid: String): TransferAttachment? {
        return draftAttDao.findByUuid(draftAttUuid)?.toTransferTask()
    }

    suspend fun updateStateText(draftUuid: String, serverUuid: String) {
        scope.async {
            // The fully qualified name calls the top-level function. An unqualified call would
            // resolve to this member and recurse.
            com.sina.mail.core.repo.updateStateText(draftUuid, serverUuid)
        }.await()
    }

    /**
     * A null signature gives the add-signature placeholder. Any non-null signature, even an empty
     * one, is inserted into the signature item template.
     */
    fun buildSignedBlankBody(signature: String?): String {
        val sigBlock = if (signature != null) {
            DRAFT_BODY_SIGNATURE_ITEM_TEMPLATE.format(signature)
        } else {
            DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE
        }
        return DRAFT_BLANK_BODY_TEMPLATE.format(sigBlock)
    }

    @Throws(UnauthorizedException::class)
    fun createBlankDraft(
        recipient: Recipients,
        accountEmail: String?,
    ): LocalDraft {
        // A null accountEmail uses the current account. If no account is found,
        // UnauthorizedException is thrown, carrying the email when one was given.
        val account = if (accountEmail == null) {
            MailCore.accountRepo.getCurrentAccount() ?: throw UnauthorizedException()
        } else {
            MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
        }
        val signature = MailCore.signatureRepo.findAttachment(account.email)
        // A failed settings load becomes null through getOrNull and is passed to toAddress.
        val setting = account.loadSetting().getOrNull()
        // The blank template body then goes through createDraft, so it is stored after
        // extractBodyAndPreview.
        return createDraft(
            account = account,
            recipients = AddressBundle.create(
                from = listOf(account.toAddress(setting)),
                to = recipient.to,
                cc = recipient.cc,
                bcc = recipient.bcc,
            ),
            subject = "",
            body = buildSignedBlankBody(signature = signature?.content),
        )
    }

    @Throws(UnauthorizedException::class)
    fun createNewDraft(
        accountEmail: String?,
        recipient: Recipients,
        subject: String,
        body: String,
    ): LocalDraft {
        val account = if (accountEmail == null) {
            MailCore.accountRepo.getCurrentAccount() ?: throw UnauthorizedException()
        } else {
            MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
        }
        val setting = account.loadSetting().getOrNull()
        // The body is passed as given, with no signature template added.
        return createDraft(
            account = account,
            recipients = AddressBundle.create(
                from = listOf(account.toAddress(setting)),
                to = recipient.to,
                cc = recipient.cc,
                bcc = recipient.bcc,
            ),
            subject = subject,
            body = body,
        )
    }

    /**
     * Builds the draft directly instead of through createDraft. The body skips
     * extractBodyAndPreview, the recipients are Recipients.EMPTY, and the sketch is empty.
     */
    suspend fun createTextDraft(accountEmail: String?, body: String?): LocalDraft {
        val draftUuid = MailCore.generateUuid()
        val account = if (accountEmail == null) {
            MailCore.accountRepo.getCurrentAccount() ?: throw UnauthorizedException()
        } else {
            MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
        }
        val setting = account.loadSettingResult().getOrNull()
        val signature = MailCore.signatureRepo.findAttachment(account.email)
        val draft = LocalDraft(
            meta = LocalDraft.Meta(
                uuid = draftUuid,
                date = System.currentTimeMillis(),
                account = account.email,
                from = account.toAddress(setting),
                recipient = Recipients.EMPTY,
                separately = false,
                subject = "",
                sketch = "",
                forWhat = 0,
                state = 0,
                remoteDraftUuid = "",
            ),
            body = buildBodyHtml(body = body ?: "", signature?.content),
        )
        saveToDb(draft)
        saveBodyFile(draft)
        return draft
    }

    @Throws(UnauthorizedException::class)
    fun createDraftWithoutSignature(
        accountEmail: String?,
        recipient: Recipients,
        subject: String,
        body: String,
    ): LocalDraft {
        val account = if (accountEmail == null) {
            MailCore.accountRepo.getCurrentAccount() ?: throw UnauthorizedException()
        } else {
            MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
        }
        val setting = account.loadSetting().getOrNull()
        // Differs from createNewDraft only in passing saveSent = false.
        return createDraft(
            account = account,
            recipients = AddressBundle.create(
                from = listOf(account.toAddress(setting)),
                to = recipient.to,
                cc = recipient.cc,
                bcc = recipient.bcc,
            ),
            subject = subject,
            body = body,
            saveSent = false,
        )
    }

    suspend fun createDraftForReply(
        mail: MailMessage,
        recipients: Recipients,
        forWhat: Int,
        subject: String?,
        body: String?,
        filter: ((AttachmentEntity) -> Boolean)?,
    ): LocalDraft {
        val draftUuid = MailCore.generateUuid()
        val attachments = run {
            val allAtt = mail.attachments
            // A null filter, or a message with no attachments, gives no attachments. Otherwise
            // only attachments the filter accepts are opened against the new draft uuid.
            if (filter == null || allAtt.isEmpty()) return@run emptyList<TransferAttachment>()
            buildList {
                allAtt.forEach {
                    val t = if (filter(it)) {
                        it.openStream(draftUuid)
                    } else {
                        null
                    }
                    if (t != null) {
                        add(t)
                    }
                }
            }
        }
        // A null mail.body throws AccountNotExistsInDbException with mail.account.
        val account = mail.body ?: throw AccountNotExistsInDbException(mail.account)
        val acc = account.loadSettingResult().getOrNull()
        val parts = mail.parts

        val signature = MailCore.signatureRepo.findAttachment(account.email)

        val draftPreviewHtmlBody = body ?: ""
        val txtSign = signature?.content
        val mailContent = mail.contentType ?: ""
        // Header of the quoted original mail: sender, receivers, subject and date
        val from = parts.from.firstOrNull() ?: account.toAddress(acc)
        // Sender and receiver text are HTML-escaped as name<email>. The original mail content goes
        // into the quote unescaped.
        val fromText = Entities.escape("${from.name}<${from.email}>")
        val dateText = DateTimeUtils.formatTime(mail.date, null)
        val to = mail.parts.to
        val cc = mail.parts.cc
        val bcc = mail.parts.bcc
        // The count includes bcc, but the shown receiver comes only from to, then cc. For example,
        // 2 to and 1 cc give a count of 3, so the count suffix is added after the first to
        // address.
        val receiverCount = to.size + cc.size + bcc.size
        val firstReceiver = to.firstOrNull() ?: cc.firstOrNull()
        val toText = if (firstReceiver != null) {
            Entities.escape("${firstReceiver.name}<${firstReceiver.email}>") +
                if (receiverCount > 1) "\u7b49${receiverCount}\u4eba" else ""
        } else {
            ""
        }
        // The five quote slots are filled in order: sender, receivers, escaped subject, formatted
        // date, original HTML.
        val quote = DRAFT_QUOTE_TEMPLATE.format(fromText, toText, Entities.escape("${mail.subject}"), dateText, mailContent)
        val sigBlock = if (txtSign != null) {
            DRAFT_BODY_SIGNATURE_ITEM_TEMPLATE.format(txtSign)
        } else {
            DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE
        }

        val draft = LocalDraft(
            meta = LocalDraft.Meta(
                uuid = draftUuid,
                date = System.currentTimeMillis(),
                account = account.email,
                from = account.toAddress(acc),

                recipient = recipients,
                separately = false,
                subject = subject ?: when (forWhat) {
                    1 -> KEEP_SUBJECT_REPLY
                    2 -> KEEP_SUBJECT_FORWARD
                    else -> ""
                }.run {
                    if (isNotEmpty() && !mail.subject.startsWith(this)) this + mail.subject else mail.subject
                },
                sketch = "",
                forWhat = 0,
                state = 0,
                remoteDraftUuid = "",
                link = forWhat,
                linkedMessageUuid = mail.uuid,
            ),
            body = DRAFT_BODY_WITH_QUOTE_TEMPLATE.format(
                draftPreviewHtmlBody.orDefault(DRAFT_BODY_EMPTY),
                sigBlock,
                quote,
            ),
            attachments = attachments,
        )
        saveToDb(draft)
        saveBodyFile(draft)
        return draft
    }

    /**
     * Attachments whose openStream returns null are dropped by mapNotNull.
     */
    fun createDraftFromMessage(
        mail: MailMessage,
        saveSent: Boolean?,
    ): LocalDraft? {
        val uuid = MailCore.generateUuid()
        val parts = mail.parts
        val allAtt = mail.attachments
        // A null saveSent counts as true. True builds the body with the account's signature
        // through buildBodyHtml; false uses the add-signature placeholder.
        val withSignature = saveSent ?: true
        val attachments = if (allAtt.isNotEmpty()) {
            allAtt.mapNotNull {
                it.openStream(uuid)
            }
        } else {
            emptyList()
        }
        val account = mail.body ?: throw AccountNotExistsInDbException(mail.account)
        val signature = MailCore.signatureRepo.findAttachment(account.email)
        val time = System.currentTimeMillis()

        // Stored with forWhat 1 and state 0, and no remoteDraftUuid.
        val meta = LocalDraft.Meta(
            uuid = uuid,
            date = time,
            account = mail.account,
            from = parts.primarySender ?: account.toAddress(null),

            recipient = parts.toRecipientGroup(),
            separately = (mail as? FMMessage)?.entity?.separately ?: false,
            subject = mail.subject,
            sketch = mail.messageId,
            forWhat = 1,
            state = 0,

            netDiskTrack = (mail as? FMMessage)?.entity?.netDiskTrack ?: false,
            mailTrackNotice = (mail as? FMMessage)?.entity?.mailTrackNotice ?: false,
            mailTrack = (mail as? FMMessage)?.entity?.mailTrack ?: false,
        )
        val body = if (withSignature) {
            buildBodyHtml(body = mail.contentType ?: "", signature?.content)
        } else {
            DRAFT_BODY_TEMPLATE.format(
                (mail.contentType ?: "").orDefault(DRAFT_BODY_EMPTY),
                DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE,
            )
        }
        val draft = LocalDraft(
            meta = meta,
            body = body,
            attachments = attachments,
        )
        saveToDb(draft)
        saveBodyFile(draft)
        return draft
    }

    companion object {
        /**
         * Three line breaks, used as the body placeholder in the body templates.
         */
        private const val DRAFT_BODY_EMPTY = "<br>\n<br>\n<br>\n"

        /**
         * Compared with startsWith in createDraftForReply, so an existing prefix is not doubled.
         */
        private const val KEEP_SUBJECT_REPLY = "\u56de\u590d\uff1a"

        private const val KEEP_SUBJECT_FORWARD = "\u8f6c\u53d1\uff1a"

        /**
         * %s receives the signature HTML unescaped.
         */
        private const val DRAFT_BODY_SIGNATURE_ITEM_TEMPLATE =
            "<div id=\"signature-area\" data-hidden=\"false\">\n    <div class=\"divide\"></div>\n    <div class=\"text\" contenteditable=\"true\">\n        %s\n    </div>\n    <div class=\"button disabled\">\u66f4\u6362\u7b7e\u540d<img/></div>\n</div>"

        private const val DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE =
            "<div id=\"signature-add\" class=\"disabled\" data-hidden=\"false\"><img/></div>"

        /**
         * Wraps one signature item; used by loadOrBuildDraft.
         */
        private const val DRAFT_BODY_SIGNATURE_TEMPLATE = "<div id=\"writemail-signature\">\n    %s\n</div>"

        /**
         * Two slots: the body first, then the signature block.
         */
        private const val DRAFT_BODY_TEMPLATE =
            "<div id=\"writemail-body\" contenteditable=\"true\">\n    %s\n</div>\n<div id=\"writemail-signature\">\n    %s\n</div>"

        /**
         * A body of four line breaks, with one slot for the signature block.
         */
        private const val DRAFT_BLANK_BODY_TEMPLATE =
            "<div id=\"writemail-body\" contenteditable=\"true\">\n    <br>\n    <br>\n    <br>\n    <br>\n</div>\n<div id=\"writemail-signature\">\n    %s\n</div> "

        /**
         * Three slots: body, signature block, then the already-formatted quote HTML.
         */
        private const val DRAFT_BODY_WITH_QUOTE_TEMPLATE =
            "<div id=\"writemail-body\" contenteditable=\"true\">\n    %s\n</div>\n<div id=\"writemail-signature\">\n    %s\n</div>\n%s"

        /**
         * Five slots, filled in this order: sender, receivers, subject, date, original content.
         */
        private const val DRAFT_QUOTE_TEMPLATE =
            "<div id=\"writemail-quote\" contenteditable=\"true\">\n    <div class=\"quote\">\n        <div class=\"quote-header\">\n            <div class=\"quote-title\">----- \u539f\u59cb\u90ae\u4ef6 -----</div>\n            <div class=\"item\">\n                <span class=\"label\">\u53d1\u4ef6\u4eba\uff1a</span>\n                <span class=\"value\">%s</span>\n            </div>\n            <div class=\"item margin-top-6px\">\n                <span class=\"label\">\u6536\u4ef6\u4eba\uff1a</span>\n                <span class=\"value\">%s</span>\n            </div>\n            <div class=\"item margin-top-6px\">\n                <span class=\"label\">\u4e3b\u9898\uff1a</span>\n                <span class=\"value\">%s</span>\n            </div>\n            <div class=\"item margin-top-6px\">\n                <span class=\"label\">\u65e5\u671f\uff1a</span>\n                <span class=\"value\">%s</span>\n            </div>\n        </div>\n        %s\n    </div>\n</div>"

        @JvmStatic
        fun buildBodyHtml(body: String, txtSign: String?): String {
            val sigBlock = if (txtSign != null) {
                DRAFT_BODY_SIGNATURE_ITEM_TEMPLATE.format(txtSign)
            } else {
                DRAFT_BODY_SIGNATURE_ADD_ITEM_TEMPLATE
            }
            return DRAFT_BODY_TEMPLATE.format(body.orDefault(DRAFT_BODY_EMPTY), sigBlock)
        }
    }

}
