/*
 * Serves the mail list and detail screens. Message flows from the MailCore repos are joined with
 * the contacts map and become sorted envelope rows, and one message becomes a sequence of detail
 * states as its body and inline parts arrive. List flows rebuild every row whenever any combined
 * source emits, and they drop a list equal to the previous one. Every other call wraps a
 * repository, account or folder operation on the IO dispatcher, either as a suspending Result or
 * as an AdLoadState flow. The detail flow takes only a Uuid key, so other key kinds go through
 * convertMessageLoadKey first.
 */
package com.sina.mail.newcore.message

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.netdisk.download.toDownloadKey
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageNotExistsException
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.SMContact
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.repo.SMMessageRepoImpl
import com.sina.mail.core.repo.MessageStore
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.setFolderEnable
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.toMessage
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.MailSummary
import com.sina.mail.fmcore.rest.pojo.MailTrackStatusPojo
import com.sina.mail.fmcore.rest.pojo.MessageWithdrawnStatusPojo
import com.sina.mail.free.R
import com.sina.mail.model.proxy.MailBodyProxy
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountDSUtil
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.newcore.account.localizedFolderName
import com.sina.mail.newcore.address.nameFromContacts
import com.sina.mail.newcore.address.bundleDisplayName
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.MessageBodyUtil
import highlight.HighlightRequest
import com.sina.mail.core.transfer.download.DownloadTaskQuery
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.MoveLoading
import loadstate.MoveSucceeded

/**
 * Keeps no mutable state of its own: all fields are read-only handles taken from MailCore at
 * construction, and every list, detail and operation call works through them.
 */
class MessageViewModel : ViewModel() {

    val messageRepo = MailCore.messageRepo

    val folderRepo = MailCore.folderRepo

    val contactRepo = MailCore.contactRepo

    val icalRepo = MailCore.calendarRepo

    val attachmentRepo = MailCore.attachmentRepo

    val accountRepo = MailCore.accountRepo

    /**
     * The number each folder is asked for per refresh and per loadMore page; loadMore sums what
     * each folder's call returns.
     */
    val pageSize: Int = 20

    val fileUtil = MessageBodyUtil

    /**
     * Builds the detail model for one message from the given body, attachments and calendar entry,
     * and keeps the message itself on the model. The sender is the first from address resolved
     * without a contacts map, blank when there is none. The body goes through MailBodyProxy's read
     * wrapper. Tags and the last argument, the entity's mailTrack value, come only from FMMessage
     * entities; any other message gets no tags and false.
     */
    private fun MailMessage.toMessageState(
        account: MailAccount,
        body: String,
        attachments: List<AttachmentEntity>,
        icalTasks: CalendarEventEntry?
    ): MoveSucceeded<MessageDetailModel> {
        val attachmentModels = attachments.map { AttachmentModel(it, null) }
        val parts = this.parts
        val from = parts.from.firstOrNull()?.nameFromContacts(null) ?: ""
        val recipients = parts.bundleDisplayName(null)
        val time = DateTimeUtils.formatRelativeTime(date, null)
        val mailBody = MailBodyProxy.getInstance().wrappedMailBodyForRead(body)
        val isFM = this is FMMessage
        // The smart cast after the is check lets entity be read here; a message of another type
        // carries no inline tags.
        val inlineTags = if (isFM) this.entity.tags else emptyList()
        val isTop = (this as? FMMessage)?.entity?.mailTrack ?: false
        val detail = MessageDetailModel(
            uuid,
            folderName,
            folder?.displayName ?: "",
            account,
            from,
            recipients,
            time,
            subject,
            summary,
            flags,
            parts,
            mailBody,
            attachmentModels,
            icalTasks,
            inlineTags,
            isTop
        )
        detail.message = this
        return MoveSucceeded(detail)
    }

    /**
     * Resolves each of the three key kinds to a stored message, or to null when it is not stored.
     * A Uuid key goes through the message repo, a SinaMid key is looked up by folder id and mid in
     * the DAO of the account's repo, and an ImapUid key by uid and folder path. A SinaMid key
     * needs that repo to be an FMMessageRepo and an ImapUid key needs a MessageStore; otherwise
     * the cast throws.
     */
    internal fun loadMessage(key: MessageLoadKey): MailMessage? = when (key) {
        is MessageLoadKey.Uuid -> messageRepo.findMessage(key.email, key.uuid)
        is MessageLoadKey.SinaMid -> {
            val repo = MailCore.getAuthorizerForEmail(key.email).calendarSyncRepo as FMMessageRepo
            repo.messageDao.getByAccountFolderAndMid(key.fid, key.email, key.mid)?.toMessage()
        }
        is MessageLoadKey.ImapUid -> {
            val repo = MailCore.getAuthorizerForEmail(key.email).calendarSyncRepo as MessageStore
            repo.findMessageByKey(key.uid, key.email, key.folderPath)
        }
    }

    /**
     * Downloads these inline parts through DownloadManager (again, where a finished task's file is
     * gone) and suspends until each task has ended, succeeded or failed. Ids are de-duplicated in
     * their original order.
     */
    private suspend fun suspendUntilInlineCached(inlineAtt: List<AttachmentEntity>) {
        val taskIds = inlineAtt.mapTo(LinkedHashSet()) { it.uuid }
        inlineAtt.forEach { DownloadManager.doStart(it.toDownloadKey(), true) }
        // One check instance judges every list emitted during this wait.
        val doneCheck = SuspendUntilInlineCachedDoneCheck()
        DownloadManager.observeTasks(DownloadTaskQuery.TaskIdsQuery(taskIds))
            .onStart {
                // This placeholder is the first item, and drop(1) below removes exactly it, so
                // doneCheck only ever sees lists that come from DownloadManager.
                emit(emptyList())
            }
            .drop(1)
            .firstOrNull { doneCheck(it) }
    }

    /**
     * Turns messages into list rows, sorted first by DisplayNameComparator; an empty input returns
     * at once. map holds contacts keyed by account email and is used to name senders and
     * recipients. highlight marks search hits in the titles and the summary. onSwipe supplies each
     * row's swipe buttons, and a row gets none when onSwipe is null.
     */
    private fun List<MailMessage>.toMessageModels(
        map: Map<String, List<SMContact>>,
        highlight: HighlightRequest?,
        onSwipe: ((MailMessage) -> List<SwipeLayout.SwipeButton>?)?
    ): List<MessageEnvelopeModel> {
        if (this.isEmpty()) {
            return emptyList()
        }
        return this.sortedWith(DisplayNameComparator<MailMessage>()).map { b ->
            val cachedAttachments = attachmentRepo.cachedAttachments
            // With an empty cache, every row uses its own attachments. Otherwise a message with
            // flag 4 (read as hasAttachment below) uses its cached list when its uuid is a key, or
            // its own list when it is not, and a message without flag 4 gets none. Example: with
            // cache {A: [x]}, message A with flag 4 gives [x] and message B with flag 4 gives
            // B.attachments.
            val attachmentList = when {
                cachedAttachments.isEmpty() -> b.attachments
                b.hasFlag(4) -> {
                    if (cachedAttachments.keys.contains(b.uuid)) {
                        cachedAttachments[b.uuid] ?: emptyList()
                    } else {
                        b.attachments
                    }
                }
                else -> emptyList()
            }

            // Inline parts are left out of the row's attachment list.
            val att = attachmentList.mapNotNull { if (!it.isInline) AttachmentModel(it, null) else null }

            val tags = if (b is FMMessage) getTagModels(b) else emptyList()

            // The account setting is loaded for each message. A missing account, a failed load or
            // a non-FM setting leaves displayTag true.
            val setting = MailCore.accountRepo.findAccount(b.account)?.loadSetting()?.getOrNull() as? FMAccountSetting
            val displayTag = setting?.displayTag ?: true

            val recipients = map[b.account]
            // A null provider or a null result both give no buttons.
            val baseSwipeBtn = onSwipe?.invoke(b) ?: emptyList()

            val summary = b.summary
            val isSeen = b.hasFlag(1)
            val isFlagged = b.hasFlag(2)
            val hasAttachment = b.hasFlag(4)
            val flag128 = b.hasFlag(128)
            val flag64 = b.hasFlag(64)
            val parts = b.parts

            // The button keyed "important" gets isSelected from flag 2, the same flag read as
            // isFlagged; all other buttons pass through unchanged.
            val parsedSwipe = baseSwipeBtn.map {
                if (it.key == "important") {
                    it.copy(isSelected = b.hasFlag(2))
                } else {
                    it
                }
            }

            // The folder's displayName is compared with "drafts" and "sent": in those two folders
            // the row title is built from the recipients, and in any other folder from the first
            // sender, each with its own fallback text. A message with no folder gets a blank name
            // and falls into the sender case.
            val folderType = (b.folder?.displayName ?: "")
            val externalTitle = if (folderType == "drafts" || folderType == "sent") {
                MessageEnvelopeModel.buildDisplayText(
                    parts.bundleDisplayName(recipients),
                    highlight,
                    "尚未填写收信人"
                )
            } else {
                MessageEnvelopeModel.buildDisplayText(
                    parts.from.firstOrNull()?.nameFromContacts(recipients) ?: "",
                    highlight,
                    "未知发信人"
                )
            }
            val time = DateTimeUtils.formatRelativeTime(b.date, "yy年M月d日")
            val internalTitle = MessageEnvelopeModel.buildDisplayText(
                b.subject,
                highlight,
                MailApp.getInstance().getString(R.string.empty_subject)
            )
            val desc = MessageEnvelopeModel.buildDisplayText(
                summary,
                highlight,
                MailApp.getInstance().getString(R.string.empty_sketch)
            )

            // Draft rows are always shown as seen and never as flagged, whatever their flags say.
            MessageEnvelopeModel(
                b.uuid,
                b.folderName,
                (b.folder?.displayName ?: ""),
                b.account,
                externalTitle,
                time,
                internalTitle,
                desc,
                if ((b.folder?.displayName ?: "") == "drafts") true else isSeen,
                if ((b.folder?.displayName ?: "") != "drafts") isFlagged else false,
                hasAttachment,
                flag64,
                parts,
                parsedSwipe,
                att,
                flag128,
                tagModels = tags,
                showDisplayTag = displayTag,
                sendTime = b.date,
                mailTrackNotice = b.isDeleted,
                mailTrack = (b as? FMMessage)?.entity?.mailTrack ?: false,
                netDiskTrack = b.isSynced
            ).apply {
                // The row carries its source message, so actions on a row can reach the message.
                message = b
            }
        }
    }

    /**
     * Runs on IO; any throw, including the cast of the account's repo, becomes a failed Result.
     */
    suspend fun restoreOverSpaceMail(email: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val repo = MailCore.getAuthorizerForEmail(email).calendarSyncRepo as FMMessageRepo
            repo.restoreOverSpaceMail(email)
            Unit
        }
    }

    fun searchMessageFromServer(
        account: FMAccount,
        keyword: String,
        page: Int,
        folderId: Int?
    ): Flow<AdLoadState<*>> {
        // A cold flow: each collection runs the search again (SearchMessageFromServerLambda does
        // the server request and pages the result).
        return SearchMessageFromServerLambda(folderId, account, keyword, page, this)()
            .flowOn(Dispatchers.IO)
    }

    /**
     * Watches locally stored messages that match the selection, without highlighting or swipe
     * buttons. It throws at call time, before any flow exists, when the keywords are null or
     * empty. Each new message list or contacts map rebuilds all rows.
     */
    fun searchMessageModelFlow(selection: MessageSelection): Flow<List<MessageEnvelopeModel>> {
        if (selection.msgFilter.keywords.isNullOrEmpty()) {
            throw IllegalArgumentException("keywords null or empty")
        }
        return messageRepo.observeMessages(selection)
            .combine(contactRepo.contactsFlow) { l, m ->
                l.toMessageModels(m, null, null)
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    /**
     * Like the selection search, but the repo searches region by key, and rows highlight
     * key.keyword with i passed into HighlightRequest as it is.
     */
    fun searchMessageModelFlow2(
        region: MessageRegion,
        key: MsgSearchKey,
        i: Int,
        onSwipeProvider: ((MailMessage) -> List<SwipeLayout.SwipeButton>)?
    ): Flow<List<MessageEnvelopeModel>> {
        return messageRepo.searchMessages(region, key)
            .combine(contactRepo.contactsFlow) { l, m ->
                l.toMessageModels(m, HighlightRequest(key.keyword, i), onSwipeProvider)
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    /**
     * Sums the unread counts of every folder whose displayName is inbox across all accounts; an
     * inbox that is not an FMFolder counts 0. The accounts and the message summaries are combined
     * only so that the sum is recomputed when either changes. Example: two accounts whose inboxes
     * have 3 and 5 unread give 8.
     */
    fun unreadInboxCountFlow(): Flow<Int> {
        return combine(accountRepo.observeAccounts(), folderRepo.observeFolders(), messageRepo.observeMessageSummaries()) { _, folders, _ ->
            folders.values.sumOf { list ->
                list.filter { it.displayName == "inbox" }.sumOf { (it as? FMFolder)?.folderEntity?.unreadCount ?: 0 }
            }
        }.distinctUntilChanged()
    }

    /**
     * A missing or non-FM account gives success with null and changes nothing.
     */
    suspend fun updateDisplayTag(email: String, display: Boolean): Result<*> = withContext(Dispatchers.IO) {
        runCatching { (MailCore.accountRepo.findAccount(email) as? FMAccount)?.updateDisplayTag(display) }
    }

    /**
     * Writes false as the notification value for the message's uuid through its DAO; a non-FM
     * message does nothing and succeeds with null.
     */
    suspend fun updateMsgNotification(message: MailMessage): Result<*> {
        val notify = false
        return withContext(Dispatchers.IO) {
            runCatching { (message as? FMMessage)?.dao?.updateNotification(message.uuid, notify) }
        }
    }
    /**
     * Hands the operations to the repo with a fixed 5000 ms delay. Unlike the overload that takes
     * a delay, a throw here reaches the caller.
     */
    suspend fun addMessageOptionDelay(options: List<MessageOperation>) {
        val delayMillis = 5000L
        withContext(Dispatchers.IO) {
            messageRepo.handleOptionsDelayed(options, delayMillis)
        }
    }

    /**
     * Normalizes any key to the Uuid form that messageDetailFlow and the uuid withdraw status
     * lookup take. A key that is already a Uuid returns as it is, with no IO.
     */
    suspend fun convertMessageLoadKey(srcMsgLoadKey: MessageLoadKey): Result<MessageLoadKey.Uuid> {
        if (srcMsgLoadKey is MessageLoadKey.Uuid) {
            return Result.success(srcMsgLoadKey)
        }
        return withContext(Dispatchers.IO) {
            runCatching {
                // Not in the local store yet (a pushed new mail). The folder fetches its newest 20
                // messages, then the key is looked up again. A message still missing after that
                // fails with MessageNotExistsException.
                if (loadMessage(srcMsgLoadKey) == null) {
                    val folder = loadFolderByMsgLoadKey(srcMsgLoadKey) ?: throw FolderNotExistsException()
                    folder.refresh(20)
                }
                val message = loadMessage(srcMsgLoadKey) ?: throw MessageNotExistsException()
                MessageLoadKey.Uuid(message.account, message.uuid, null)
            }
        }
    }

    /**
     * Finds the folder a key points to, or returns null. A Uuid key goes through its stored
     * message, an ImapUid key through its folder path, and a SinaMid key through its fid, read
     * straight from the database and wrapped as an FMFolder.
     */
    private suspend fun loadFolderByMsgLoadKey(key: MessageLoadKey): MailFolder? = withContext(Dispatchers.IO) {
        when (key) {
            is MessageLoadKey.Uuid -> messageRepo.findMessage(key.email, key.uuid)?.folder
            is MessageLoadKey.ImapUid -> folderRepo.findFolderByPath(key.email, key.folderPath)
            is MessageLoadKey.SinaMid ->
                FMCoreDb.instance.folderDao.getByAccountAndFid(key.fid, key.email)?.let { FMFolder(it) }
        }
    }

    /**
     * A key that resolves to no message, or to a non-FM message, yields success with null.
     * return@withContext leaves runCatching, so that path returns its own Result.
     */
    suspend fun getMailTraceRecords(messageLoadKey: MessageLoadKey): Result<MailTrackStatusPojo?> =
        withContext(Dispatchers.IO) {
            runCatching {
                val message = loadMessage(messageLoadKey) as? FMMessage
                    ?: return@withContext Result.success(null)
                val repo = MailCore.getAuthorizerForEmail(message.account).calendarSyncRepo as FMMessageRepo
                repo.getTraceRecords(message)
            }
        }

    /**
     * Looks the message up by uuid only. Unlike the overload that takes an FMMessage, it checks no
     * folder; a missing or non-FM message gives success with null.
     */
    suspend fun getMessageWithdrawStatus(uuid: MessageLoadKey.Uuid): Result<MessageWithdrawnStatusPojo?> =
        withContext(Dispatchers.IO) {
            runCatching {
                val message = messageRepo.findMessage(uuid.email, uuid.uuid) as? FMMessage
                    ?: return@runCatching null
                val repo = MailCore.getAuthorizerForEmail(message.account).calendarSyncRepo as FMMessageRepo
                repo.getMessageWithdrawStatus(message)
            }
        }

    /**
     * Fails with FolderNotExistsException when the summary's fid is not a stored folder of this
     * account, and with MessageNotExistsException when the row can't be read back by fid and mid.
     */
    suspend fun insertServerMailEnvelop(email: String, summary: MailSummary): Result<MailMessage> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The envelope is written into its folder first, then read back as a message.
                val dao = FMCoreDb.instance
                val folder = dao.folderDao.getByAccountAndFid(summary.fid, email) ?: throw FolderNotExistsException()
                FMFolder(folder).insertServerMail(summary)
                dao.messageDao.getByAccountFolderAndMid(summary.fid, email, summary.mid)?.toMessage()
                    ?: throw MessageNotExistsException()
            }
        }

    /**
     * Emits loading, then either success with the sum of what each folder's loadMore returns, or
     * AuthFailure for any throw, including one from foldersOf. Example: two inboxes returning 20
     * and 7 give success(27).
     */
    fun loadMore(filter: MessageListCondition): Flow<AdLoadState<*>> {
        return flow<AdLoadState<*>> {
            emit(AdLoadState.loading<Any>())
            runCatching { foldersOf(filter).sumOf { it.loadMore(pageSize) } }
                .onSuccess { emit(AdLoadState.success(it)) }
                .onFailure { emit(AuthFailure<Any>(null, it)) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Runs again for each new value of the watched message or its calendar entry. A missing
     * message emits Empty and an unknown account emits Failed. With a cached body file, the model
     * is shown at once, after first waiting for inline parts not yet downloaded. Without that
     * file, a model with an empty body is shown, saveToCache runs, and then inline parts are
     * awaited. Every path ends with AllReady holding all attachments and the calendar entry. Any
     * throw is logged and ends the flow with no further state.
     */
    fun messageDetailFlow(messageLoadKey: MessageLoadKey.Uuid): Flow<MessageState> {
        val messageFlow = messageRepo.observeMessage(messageLoadKey.email, messageLoadKey.uuid)
        val icalFlow = icalRepo.singleICalByMsgFlow(messageLoadKey.uuid)

        return combineTransform(messageFlow, icalFlow) { message, ical ->
            if (message == null) {
                emit(MessageState.Empty(AdLoadLoading()))
                return@combineTransform
            }
            val account = MailCore.accountRepo.findAccount(message.account)
            if (account == null) {
                emit(MessageState.Failed(AuthFailure(null, AccountNotExistsInDbException(message.account))))
                return@combineTransform
            }
            // A body file already in the cache skips the saveToCache step.
            if (message.cacheFile.exists()) {
                val attachments = message.attachments
                if (attachments.isNotEmpty()) {
                    // Only inline parts not yet downloaded are waited for.
                    val inlineAtt = attachments.filter { it.isInline && !it.isDownloaded }
                    if (inlineAtt.isNotEmpty()) {
                        // Until the wait ends, the model carries the body but no attachments and
                        // no calendar entry.
                        emit(
                            MessageState.WaitingInlineAtt(
                                message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), emptyList(), null)
                            )
                        )
                        // In this branch Running follows WaitingInlineAtt; in the two branches
                        // below it follows WaitingDetail.
                        emit(MessageState.Running(MoveLoading()))
                        suspendUntilInlineCached(inlineAtt)
                    }
                }
                emit(
                    MessageState.AllReady(
                        message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), attachments, ical)
                    )
                )
                return@combineTransform
            }
            // isComplete does not change the steps: both branches emit WaitingDetail and Running,
            // run saveToCache, wait for inline parts, then emit AllReady.
            if (!message.isComplete) {
                emit(MessageState.WaitingDetail(message.toMessageState(account, "", emptyList(), null)))
                emit(MessageState.Running(MoveLoading()))
                // The models below read the body from cacheFile after this call.
                message.saveToCache()
                val attachments = message.attachments
                if (attachments.isNotEmpty()) {
                    val inlineAtt = attachments.filter { it.isInline && !it.isDownloaded }
                    if (inlineAtt.isNotEmpty()) {
                        emit(
                            MessageState.WaitingInlineAtt(
                                message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), emptyList(), null)
                            )
                        )
                        suspendUntilInlineCached(inlineAtt)
                    }
                }
                emit(
                    MessageState.AllReady(
                        message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), attachments, ical)
                    )
                )
            } else {
                emit(MessageState.WaitingDetail(message.toMessageState(account, "", emptyList(), null)))
                emit(MessageState.Running(MoveLoading()))
                message.saveToCache()
                val attachments = message.attachments
                if (attachments.isNotEmpty()) {
                    val inlineAtt = attachments.filter { it.isInline && !it.isDownloaded }
                    if (inlineAtt.isNotEmpty()) {
                        emit(
                            MessageState.WaitingInlineAtt(
                                message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), emptyList(), null)
                            )
                        )
                        suspendUntilInlineCached(inlineAtt)
                    }
                }
                emit(
                    MessageState.AllReady(
                        message.toMessageState(account, fileUtil.buildWebMessageBody(message.cacheFile), attachments, ical)
                    )
                )
            }
        }.catch { e ->
            Log.e("messageDetailFlow", e.message, e)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the rows of a list screen and rebuilds them whenever the selection's messages, the
     * contacts, the folders or the tag-disable flow emits. The folders and that flag only trigger
     * a rebuild; their values are ignored. Every row gets the same mode buttons, with the
     * important button marked per message.
     */
    fun messageModelFlow(
        condition: MessageListCondition,
        mode: List<SwipeLayout.SwipeButton>
    ): Flow<List<MessageEnvelopeModel>> {
        return combine(
            messageRepo.observeMessages(condition.selection),
            contactRepo.contactsFlow,
            folderRepo.observeFolders(),
            AccountDSUtil._accountFolderTagDisableFlow
        ) { l, m, _, _ ->
            l.toMessageModels(m, null) { mode }
        }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    /** Puts [tags] on the message of [loadKey] at its server; the flow ends with the result. */
    fun tag(loadKey: MessageLoadKey, tags: List<TagModelPojo>): Flow<AdLoadState<*>> = TagMessageLambda(loadKey, this, tags)().flowOn(Dispatchers.IO)

    /**
     * Any throw, including the cast of the account's repo, becomes a failed Result.
     */
    suspend fun messageWithdraw(message: FMMessage): Result<*> = withContext(Dispatchers.IO) {
        runCatching {
            val repo = MailCore.getAuthorizerForEmail(message.account).calendarSyncRepo as FMMessageRepo
            repo.withdraw(message)
        }
    }

    /**
     * Unlike refresh and loadMore, this returns a StateFlow held in viewModelScope. The move
     * starts with the first collector and runs once on IO, and later collectors see the latest
     * state. The initial value is loading, and the flow also emits loading before moving.
     */
    fun move(messages: List<MailMessage>, toFolder: MailFolder): StateFlow<AdLoadState<*>> {
        return flow<AdLoadState<*>> {
            emit(AdLoadState.loading<Any>())
            runCatching { messageRepo.moveMessages(messages, toFolder) }
                .onSuccess { emit(AdLoadState.success(it)) }
                .onFailure { emit(AuthFailure<Any>(null, it)) }
        }.stateIn(viewModelScope + Dispatchers.IO, SharingStarted.Lazily, AdLoadState.loading<Any>())
    }

    /**
     * The result is discarded, so the caller learns neither of success nor of failure.
     */
    fun opMessageFlagWithoutState(flag: Int, messages: List<MailMessage>, set: Boolean) {
        // The flags are written to the store and the server off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { messageRepo.opMessagesFlag(messages, flag, set) }
        }
    }

    /**
     * The folders a list refreshes or pages: the one folder, or every inbox. The starred list
     * spans all folders and cannot be refreshed.
     */
    private fun foldersOf(filter: MessageListCondition): List<MailFolder> = when (filter) {
        is MessageListCondition.Folder -> listOf(
            folderRepo.findFolder(filter.folderAccount, filter.folderUuid) ?: throw FolderNotExistsException()
        )
        is MessageListCondition.AllInbox -> folderRepo.loadFolders().filter { it.displayName == "inbox" }
        else -> throw IllegalArgumentException("not support")
    }

    /**
     * Refreshes one page of each folder in turn, then starts the background detail sync; a throw
     * from any folder refresh skips the sync. Success carries the sync call's return value.
     */
    fun refresh(filter: MessageListCondition): Flow<AdLoadState<*>> {
        return flow<AdLoadState<*>> {
            emit(AdLoadState.loading<Any>())
            runCatching {
                foldersOf(filter).forEach { it.refresh(pageSize) }
                messageRepo.startSyncDetailInBg()
            }
                .onSuccess { emit(AdLoadState.success(it)) }
                .onFailure { emit(AuthFailure<Any>(null, it)) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Reloads the remote flags of an FM message; a missing or non-FM message counts as success and
     * does nothing.
     */
    suspend fun refreshTag(messageLoadKey: MessageLoadKey.Uuid): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val message = messageRepo.findMessage(messageLoadKey.email, messageLoadKey.uuid) as? FMMessage
            if (message != null) {
                message.refreshRemoteFlag()
            }
        }
    }

    /**
     * Runs saveToCache again on IO, the same call messageDetailFlow makes when no cached file
     * exists.
     */
    suspend fun reloadDetail(message: MailMessage): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { message.saveToCache() }
    }

    suspend fun removeMessageOption(optionKeys: List<MessageOperation.MessageKey>) {
        withContext(Dispatchers.IO) {
            messageRepo.insertMessages(optionKeys)
        }
    }

    /**
     * An unknown email fails with UnauthorizedException; a non-FM account gives success with null,
     * and nothing is renamed.
     */
    suspend fun renameFolder(email: String, newName: String, folderId: Int): Result<*> =
        withContext(Dispatchers.IO) {
            runCatching {
                val account = MailCore.accountRepo.findAccount(email) ?: throw UnauthorizedException(email)
                // The folder list is refreshed after it, as after a folder is made or deleted.
                (account as? FMAccount)?.run { renameFolder(newName, folderId); disconnect() }
            }
        }

    /**
     * Detail screen states. Each wraps the AdLoadState of the same MessageDetailModel, so the UI can
     * render partial content.
     */
    sealed class MessageState {
        object Idle : MessageState()

        /**
         * Emitted when the message's account is not found.
         */
        data class Failed(val state: AuthFailure<MessageDetailModel>) : MessageState()

        /**
         * Holds the header fields only: the body is empty, with no attachments and no calendar
         * entry.
         */
        data class WaitingDetail(val state: MoveSucceeded<MessageDetailModel>) : MessageState()

        /**
         * Holds the body; attachments and the calendar entry are still left out.
         */
        data class WaitingInlineAtt(val state: MoveSucceeded<MessageDetailModel>) : MessageState()

        /**
         * The final state of each run: body, all attachments and the calendar entry.
         */
        data class AllReady(val state: MoveSucceeded<MessageDetailModel>) : MessageState()

        /**
         * Carries no model, only the loading marker.
         */
        data class Running(val state: MoveLoading<MessageDetailModel>) : MessageState()

        /**
         * The message is not stored; the flow keeps watching and emits again when it appears.
         */
        data class Empty(val state: AdLoadLoading<MessageDetailModel>) : MessageState()
    }

    companion object {

        /**
         * Only enabled remote tags become models, in their stored order. A throw while reading or
         * mapping them is swallowed, and the list holds what was added before it, possibly
         * nothing.
         */
        @JvmStatic
        fun getTagModels(message: FMMessage): ArrayList<MessageTagModel> {
            val list = ArrayList<MessageTagModel>()
            try {
                message.entity.tags
                    .filter { remoteTag -> remoteTag.enable }
                    .mapTo(list) { remoteTag -> MessageTagModel.MessageTagModelFactory.fromRemote(remoteTag) }
            } catch (e: Throwable) {
            }
            return list
        }
    }


    /**
     * Same as the fixed-delay overload, but with the caller's delay, and a throw is logged instead
     * of reaching the caller.
     */
    suspend fun addMessageOptionDelay(options: List<MessageOperation>, delay: Long) {
        withContext<Unit>(Dispatchers.IO) {
            try { messageRepo.handleOptionsDelayed(options, delay) } catch (e: Throwable) { SMLog.instance.errorThrowable(e) }
        }
    }

    /**
     * An empty list ends the flow without any emission. Otherwise it emits exactly one success or
     * one AuthFailure, with no loading state first. The isActive checks skip the emission once the
     * collecting coroutine has been cancelled, and a failure is logged in either case.
     */
    fun delete(messages: List<MailMessage>, force: Boolean): Flow<AdLoadState<*>> = flow {
        if(messages.isEmpty()) return@flow
        try {
            messageRepo.deleteMessages(messages, force)
            if(coroutineContext.isActive) emit(AdLoadState.success(null))
        } catch(e: Throwable) {
            if(coroutineContext.isActive) emit(AuthFailure<Unit>(null, e))
            SMLog.instance.errorWithThrowable("delete message failed", e)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sets the folder's enabled flag and then disconnects, as create, rename and delete do. An
     * unknown email fails with UnauthorizedException; a non-FM account gives success with null and
     * nothing changes.
     */
    suspend fun disableFolder(accountEmail: String, fid:Int, enable: Boolean): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.setFolderEnable(fid, enable)
                account.disconnect()
            }
            null
        }
    }

    /**
     * A missing account gives an empty list. Only MailFolder items are kept, each wrapped with its
     * localized name and its own folder object.
     */
    suspend fun foldersCouldMoveTo(message: MailMessage): List<FolderModel> = withContext(Dispatchers.IO) {
        // The other folders of the message's own account.
        MailCore.accountRepo.findAccount(message.account)?.listFolders().orEmpty().filterIsInstance<MailFolder>()
            .filter { it.id != message.folder?.id }.map { folder ->
            FolderModel(folder.id, folder.localizedFolderName(), 0, message.account).apply {
                this.folder = folder
            }
        }
    }

    /**
     * An unknown email fails with UnauthorizedException; a non-FM account gives success with null,
     * and no folder is made.
     */
    suspend fun createFolder(accountEmail: String, folderName: String): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.createFolder(folderName)
                account.disconnect()
            }
            null
        }
    }

    /**
     * An unknown email fails with UnauthorizedException; a non-FM account gives success with null,
     * and no folder is deleted.
     */
    suspend fun deleteFolder(accountEmail: String, fid: Int): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.deleteFolder(fid)
                account.disconnect()
            }
            null
        }
    }

    /**
     * Errors are logged and passed through GlobalErrorHandler.normalizeError before becoming a
     * failure. The repo cast happens before the folder check, so a repo of another kind fails even
     * for a message outside sent.
     */
    suspend fun getMessageWithdrawStatus(message: FMMessage) : Result<MessageWithdrawnStatusPojo?> = withContext(Dispatchers.IO) {
        try {
            val accountRepo = MailCore.getAuthorizerForEmail(message.account).calendarSyncRepo as FMMessageRepo
            // Only messages in the sent folder can have a withdraw status
            if (message.folder?.displayName != "sent") {
                return@withContext Result.success(null)
            }
            Result.success(accountRepo.getMessageWithdrawStatus(message))
        } catch (e: Throwable) {
            SMLog.instance.errorWithThrowable("messageWithdraw failed", e)
            Result.failure(GlobalErrorHandler.normalizeError(e))
        }
    }
}
