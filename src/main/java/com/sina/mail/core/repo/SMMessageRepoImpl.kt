/*
 * Presents one message repository over every account by fanning calls out to each authorizer's
 * calendarSyncRepo. Writes are grouped by account email and sent to that account's repo, while
 * reads either go to one account or combine every account's flow into a single list sorted with
 * NewestMessageFirstComparator. Inbox, DEFAULT-flag and summary flows are cached as state flows on
 * IO scopes. Message operations can be applied locally at once and sent later through a
 * DelayedOptionTask posted on the main looper, with at most one such task tracked in
 * pendingOptionTask. A mutex keeps background detail syncs from overlapping.
 */
package com.sina.mail.core.repo

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.utils.FlowInitEmptyList
import app.db.UnreadCountInFolder
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 消息数据仓库层, 代理各个邮箱的消息仓库
 */
class SMMessageRepoImpl(
    private val mailCore: MailCore.AuthorizerRegistry
) : MessageRepo {

    /**
     * Built once, when the instance is constructed, from the authorizers present then; every
     * fan-out call below iterates this list.
     */
    private val repos = mailCore.authorizers.map {
        it.calendarSyncRepo
    }

    /**
     * Shared cache for inbox observers: created on first use, its upstream starts with the first
     * collector and then stays active. It holds FlowInitEmptyList until the combined flow emits.
     */
    private val allInboxFlow by lazy {
        combineSubFlow(MessageSelection.INBOX)
            .stateIn(
                CoroutineScope(Dispatchers.IO),
                SharingStarted.Lazily,
                FlowInitEmptyList
            )
    }

    /**
     * combine emits only after every account's summary flow has emitted once; each emission
     * concatenates the per-account lists in repos order. Shared eagerly, so collection starts at
     * construction.
     */
    private val messagesFlow = combine(repos.map { it.observeMessageSummaries() }) { allLists ->
        val flattenList = mutableListOf<UnreadCountInFolder>()
        allLists.forEach {
            flattenList += it
        }
        flattenList
    }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, FlowInitEmptyList)

    /**
     * Eagerly shared cache of the DEFAULT selection, reused by observeMessages for the
     * Flags.DEFAULT region.
     */
    private val flaggedMessagesFlow = combineSubFlow(MessageSelection.DEFAULT)
        .stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, FlowInitEmptyList)

    /**
     * Looks up the account's authorizer, so the email must belong to a registered account.
     */
    override fun findMessage(accountEmail: String, uuid: String): MailMessage? {
        return mailCore.requireAuthorizer(accountEmail).calendarSyncRepo.findMessage(accountEmail, uuid)
    }

    override fun observeMessages(selection: MessageSelection): Flow<List<MailMessage>> {
        val region = selection.region
        return when {
            // Inbox and DEFAULT-flag selections reuse the cached state flows and only apply this
            // selection's filter. A folder picked by uuid belongs to one account, so that repo
            // answers alone. Any other selection builds a new combined flow on every call.
            region is MessageRegion.FolderType && region.isInbox() -> {
                allInboxFlow.map { selection.filter(it) }
            }
            region == MessageRegion.Flags.DEFAULT -> {
                flaggedMessagesFlow.map { selection.filter(it) }
            }
            region is MessageRegion.FolderUuid -> {
                mailCore.requireAuthorizer(region.email).calendarSyncRepo.observeMessages(selection)
            }
            else -> {
                combineSubFlow(selection)
            }
        }
    }

    override suspend fun deleteMessages(messages: List<MailMessage>, value: Boolean) {
        if (messages.isEmpty()) return
        // Groups run one after another, so an exception from one account stops the groups after
        // it.
        val repoMessages = messages.groupBy { it.account }

        repoMessages.forEach { (account, msgs) ->
            mailCore.requireAuthorizer(account).calendarSyncRepo.deleteMessages(msgs, value)
        }
    }

    override suspend fun moveMessages(messages: List<MailMessage>, folderType: MailFolder): Boolean {
        if (messages.isEmpty()) return false
        // A move goes to exactly one account's repo. A mixed list is rejected before anything is
        // moved, and an empty list returns false.
        val accountEmail = messages[0].account
        if (messages.any { it.account != accountEmail }) {
            throw IllegalArgumentException("mot support move messages for multi emails")
        }
        return mailCore.requireAuthorizer(accountEmail).calendarSyncRepo.moveMessages(messages, folderType)
    }

    override suspend fun handleMessageOption(optionKeys: List<MessageOperation.MessageKey>) {
        optionKeys.groupBy { it.accountEmail }.forEach { (account, keys) ->
            mailCore.requireAuthorizer(account).calendarSyncRepo.handleMessageOption(keys)
        }
    }

    override suspend fun handlePendingMessageOptions() {
        repos.forEach { it.handlePendingMessageOptions() }
    }

    override fun loadMessages(): ArrayList<MailMessage> {
        // Messages from all accounts are concatenated and then sorted; sorting is skipped for zero
        // or one message.
        val messages = ArrayList<MailMessage>()
        repos.forEach {
            messages += it.loadMessages()
        }
        if (messages.size > 1) {
            messages.sortWith(NewestMessageFirstComparator())
        }
        return messages
    }

    override fun observeMessage(accountEmail: String, uuid: String): Flow<MailMessage?> {
        return mailCore.requireAuthorizer(accountEmail).calendarSyncRepo.observeMessage(accountEmail, uuid)
    }

    /**
     * Synchronized with handleOptionsDelayed and handleAllMessageOptionAsync because all of them
     * read and replace pendingOptionTask.
     */
    @Synchronized
    override fun insertMessages(optionKeys: List<MessageOperation.MessageKey>) {
        val pendingTask = pendingOptionTask
        // Equal key lists (same keys in the same order) mean the queued delayed task covers
        // exactly these keys, so it is removed and will not call handleMessageOption for them
        // later.
        if (pendingTask != null && pendingTask.optionKeys == optionKeys) {
            mainHandler.removeCallbacks(pendingTask)
            pendingOptionTask = null
        }

        optionKeys.groupBy { it.accountEmail }.forEach { (account, keys) ->
            mailCore.requireAuthorizer(account).calendarSyncRepo.insertMessages(keys)
        }
    }

    override fun updateMessages(options: List<MessageOperation>) {
        // Operations are grouped by the account of their key. Unlike the suspend methods, this
        // call returns without suspending.
        options.groupBy { it.key.accountEmail }.forEach { (account, ops) ->
            mailCore.requireAuthorizer(account).calendarSyncRepo.updateMessages(ops)
        }
    }

    override fun observeMessageSummaries(): Flow<List<UnreadCountInFolder>> {
        return messagesFlow
    }

    override suspend fun opMessagesFlag(messages: List<MailMessage>, flagKey: Int, value: Boolean) {
        if (messages.isEmpty()) return
        // The start and end logs carry the current thread, so the per-account calls made between
        // them can be placed.
        SMLog.instance.infoWithTag("opFlag", "TotalRepo opMessagesFlag start flag:$flagKey msgSize:${messages.size} ${Thread.currentThread()}")
        val pairs = messages.groupBy { msg ->
            msg.account
        }
        pairs.forEach { (account: String, messages: List<MailMessage>) ->
            mailCore.requireAuthorizer(account).calendarSyncRepo.opMessagesFlag(messages, flagKey, value)
        }
        SMLog.instance.infoWithTag("opFlag", "TotalRepo opMessagesFlag end flag:$flagKey msgSize:${messages.size} ${Thread.currentThread()}")
    }

    override fun searchMessages(
        region: MessageRegion,
        key: MsgSearchKey?,
    ): Flow<List<MailMessage>> {
        return when {
            // A folder uuid search stays in its own account. Every other region searches all
            // accounts and merges the results with the same newest-first sort.
            region is MessageRegion.FolderUuid -> {
                mailCore.requireAuthorizer(region.email).calendarSyncRepo.searchMessages(region, key)
            }
            else -> {
                val mailboxFlows = repos.map { it.searchMessages(region, key) }
                combine(mailboxFlows) { allLists ->
                    val flattenList = mutableListOf<MailMessage>()
                    allLists.forEach {
                        flattenList += it
                    }
                    if (flattenList.size > 1) {
                        flattenList.sortWith(NewestMessageFirstComparator())
                    }
                    flattenList
                }
            }
        }
    }

    /** At launch, the operations still queued from the last run are sent. */
    fun init() = handleAllMessageOptionAsync()

    /******
     * 异步立即执行当前队列中还未执行的操作，会新启一个线程运行接口方法，避免阻塞主线程
     */
    @Synchronized
    fun handleAllMessageOptionAsync() {
        // A queued delayed task is taken off the handler, so it does not run alongside the full
        // pending-queue pass started below.
        pendingOptionTask?.let {
            mainHandler.removeCallbacks(it)
        }
        // Runs off the caller's thread in the global scope. Any failure is logged and not rethrown
        // to the caller.
        MailCore.globalScope.launch {
            try {
                handlePendingMessageOptions()
            } catch (e: Throwable) {
                SMLog.instance.errorThrowable(e)
            }
        }
    }

    ////For command flag management/////

    /// handler of option task
    private val mainHandler: Handler =  Handler(Looper.getMainLooper())
    /**
     * The only delayed task being tracked; it is read and replaced under the instance lock.
     */
    private var pendingOptionTask: DelayedOptionTask? = null

    @Synchronized
    fun handleOptionsDelayed(
        options: List<MessageOperation>,
        delay: Long
    ) {
        val pendingTask = pendingOptionTask
        // Example: ops A posted with delay 3000, then ops B arrive after 1000 ms. A is still
        // queued, so it is removed and run now, sending A's keys before B replaces it. If A had
        // already run, hasCallbacks is false and nothing is flushed.
        if (pendingTask != null && HandlerCompat.hasCallbacks(mainHandler, pendingTask)) {
            mainHandler.removeCallbacks(pendingTask)
            pendingTask.run()
            pendingOptionTask = null
        }

        // Applied locally at once; only the remote handling waits for the delay.
        updateMessages(options)

        val optionKeys = options.map { it.key }
        DelayedOptionTask(optionKeys).also {
            pendingOptionTask = it
            mainHandler.postDelayed(it, delay)
        }
    }

    fun combineSubFlow(selection: MessageSelection): Flow<List<MailMessage>> {
        val calendarFlows = repos.map { it.observeMessages(selection) }
        return combine(calendarFlows) { allCalendarLists ->
            val flattenList = mutableListOf<MailMessage>()
            allCalendarLists.forEach {
                flattenList += it
            }
            if (flattenList.size > 1) {
                flattenList.sortWith(NewestMessageFirstComparator())
            }
            flattenList
        }
    }

    inner class DelayedOptionTask(
        val optionKeys: List<MessageOperation.MessageKey>,
    ) : Runnable {
        /**
         * Can be called by the handler after the delay or directly by handleOptionsDelayed. The
         * removeCallbacks covers the direct call, so the same task does not fire a second time.
         */
        override fun run() {
            val task = this
            val optionKeys = this.optionKeys
            pendingOptionTask?.let {
                if (it.optionKeys == optionKeys) {
                    mainHandler.removeCallbacks(it)
                }
            }
            MailCore.globalScope.launch {
                try {
                    handleMessageOption(optionKeys)
                } catch (e: Throwable) {
                    SMLog.instance.errorThrowable(e)
                }
            }

            // Cleared only if no newer task has replaced this one; otherwise the newer task would
            // be lost.
            if (pendingOptionTask === task) {
                pendingOptionTask = null
            }
        }
    }


    /// background detail loading /////////
    private val bgSyncDetailScope by lazy {
        // SupervisorJob keeps one failed sync coroutine from cancelling this scope.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("bgSyncDetail"))
    }

    private val bgSyncDetailLock by lazy {
        Mutex()
    }

    fun startSyncDetailInBg() {
        bgSyncDetailScope.launch {
            val lock = bgSyncDetailLock
            // Each call launches its own coroutine, but the mutex makes them run one after another
            // instead of overlapping.
            lock.withLock {
                val messages = loadMessages()
                for (message in messages) {
                    try {
                        // Messages are fetched in the order loadMessages returns them.
                        message.recentFetchFullMessage()
                    } catch (t: Throwable) {
                        SMLog.instance.errorWithTag("${message.uuid} failed","bgSyncDetail")
                        // stop the whole sync on network failures
                        if (t is SocketException
                            || t is SocketTimeoutException
                            || t is UnknownHostException) {
                            // Socket errors, timeouts and unknown hosts end this pass, because the
                            // remaining fetches would likely fail too. Any other error is logged
                            // and the loop moves on to the next message.
                            break
                        }
                    }
                }
            }
        }
    }
}
