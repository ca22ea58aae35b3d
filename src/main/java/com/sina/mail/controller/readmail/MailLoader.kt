/*
 * Loads one mail message for display, given either a local database pkey or an account email,
 * folder path and uid/mid. start() records the key, registers the loader on the default EventBus
 * and launches a main-thread coroutine that reads the database on the IO dispatcher. When the
 * message or its body is not stored locally, it sends a network request and waits for a
 * "messageEvelopeLoaded" or "bodyRequestCompleteEvent" LongEvent, matched against pendingRequest
 * or waitingBodyMail. An available body goes through parseHistoryBodyAtt and buildDetailPage and
 * is reported through onBodyLoaded, while failures go to onLoadFailed. complete() clears the
 * waiting state, resets the loading flag and unregisters from the bus, and start() ignores new
 * keys until it has run.
 */
package com.sina.mail.controller.readmail

import app.task.TaskKey
import app.event.LongEvent
import app.account.AccountManager
import app.account.ImapFolderProxy
import app.account.ImapSmtpMailProxy
import app.account.MailListProxy
import app.account.MessageManager
import mail.netdisk.body.AttachmentParser
import app.readmail.listener.MailKey
import app.readmail.listener.KeyPkey
import app.readmail.listener.KeyUid
import app.readmail.listener.WaitingEnvelopeModel
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dao.gen.GDFolderDao
import com.sina.mail.model.proxy.NetDiskProxy
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup

/**
 * 邮件数据加载器
 *
 * 用于加载邮件内容，支持通过本地 pkey 加载（邮件已在数据库）和
 * 通过 uid/mid 加载两种方式。
 *
 * 调用方通过 start() 开始加载，加载结果通过 LoaderCallback 返回。
 */
class MailLoader(callback: LoaderCallback) {

    /**
     * Key of the current load, set by start() and passed to every callback; requireNotNull(key) in
     * the body steps throws when it is null, and start's catch turns that into error code 3.
     */
    var key: MailKey? = null
    /**
     * Task key returned by loadMessages; an envelope event is acted on only when its data equals
     * this value, so events for other requests are ignored.
     */
    var pendingRequest: TaskKey? = null
    /**
     * Account, folder, uid and mid saved while an envelope request is outstanding, so the event
     * handler can repeat the same lookup; complete() clears it.
     */
    var waitingEnvelopeModel: WaitingEnvelopeModel? = null
    /**
     * Message whose body was requested from the network; a body-complete event is accepted only
     * while this is set and its pkey matches.
     */
    var waitingBodyMail: GDMessage? = null

    /**
     * The callback is held weakly; once it has been collected, getCallback() returns null and
     * every notification is skipped without error.
     */
    private val callbackRef = WeakReference(callback)
    fun getCallback(): LoaderCallback? = callbackRef.get()
    /**
     * Set in start() and cleared only in complete(); while true, further start() calls return
     * immediately.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Carries either the found message, folder and account or an error from the IO block back to
     * the main thread; callers treat a non-null error or null data as failure.
     */
    class LoadResult(
        val data: Triple<GDMessage?, GDFolder, GDAccount>?,
        val error: MailLoadException?,
    )

    /**
     * 加载结果回调
     */
    interface LoaderCallback {
        /** 开始加载邮件 body */
        fun onBodyLoadStart(key: MailKey, message: GDMessage)
        /** body 已可用（本地缓存或网络请求完成），通知 UI 展示内容 */
        fun onBodyLoaded(key: MailKey, message: GDMessage, html: String)
        /** 本地无 body，即将发起请求 */
        fun onBodyMissing(key: MailKey)
        /** 加载失败，包含错误原因 */
        fun onLoadFailed(key: MailKey, error: MailLoadException)
    }

    /**
     * 处理加载过程中的异常
     */
    private fun handleException(e: Exception) {
        // The failure is reported to the callback first. The crash-log call is wrapped in
        // runCatching so an error there cannot escape from a catch block.
        complete(MailLoadException(3))
        val logMessage = "MailLoader exception，key = $key"
        SMLogger.getInstance().logError("MailLoader", logMessage)
        runCatching {
            com.umeng.umcrash.UMCrash.generateCustomLog(e, logMessage)
        }
    }

    /**
     * Touches lazily loaded fields and references so they are loaded while on the IO thread.
     */
    private fun prefetchMailFields(message: GDMessage) {
        // The values are discarded and only the access matters; folder?.account skips the account
        // when the message has no folder.
        message.from
        message.mailTo
        message.cc
        message.bcc
        message.folder?.account
    }

    // region ---------------------------------- 邮件 ----------------------------------

    /**
     * 通过本地 pkey 加载邮件（邮件已在数据库）
     */
    private suspend fun loadMail(pkey: Long) {
        SMLogger.getInstance().logDebug("MailLoader", "loadMail, pkey = $pkey")
        val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val m = MailApp.getInstance().daoSession.gdMessageDao.load(pkey)
            val folder = m?.folder
            val account = folder?.account
            // Checks run from message to folder to account, so the first missing link decides the
            // code: 5 without a message, 2 without a folder, 1 without an account.
            when {
                m == null -> LoadResult(null, MailLoadException(5))
                folder == null -> LoadResult(null, MailLoadException(2))
                account == null -> LoadResult(null, MailLoadException(1))
                else -> {
                    prefetchMailFields(m)
                    LoadResult(Triple(m, folder, account), null)
                }
            }
        }
        val data = result.data
        if (result.error != null || data == null) {
            complete(result.error)
            return
        }
        // first is non-null here because the null-message case already returned an error.
        requestBodyText(data.first!!, data.third)
    }

    /**
     * 通过 uid/mid 加载邮件。
     * 先从本地数据库查找，找到则直接走 requestBodyText；
     * 未找到则请求 envelope，等待 messageEvelopeLoaded 事件。
     */
    private suspend fun loadMail(
        accountEmail: String,
        folderPath: String,
        mailUid: Long?,
        mailMid: String?,
    ) {
        // Step 1: IO 线程查询数据库
        val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val account = AccountManager.getInstance().getAccountByEmail(accountEmail)
            val folder = account?.let {
                // The folder must match both the path and the account's pkey, and unique() gives
                // null when no row matches.
                ImapFolderProxy.getInstance().folderDao.queryBuilder()
                    .where(GDFolderDao.Properties.Path.eq(folderPath), GDFolderDao.Properties.AccountId.eq(it.pkey))
                    .unique()
            }

            var mail: GDMessage? = null
            if (account != null && folder != null) {
                // A uid wins over a mid, and -1 counts as no uid. With neither value, mail stays
                // null and the envelope request below is made.
                if (mailUid != null && mailUid != -1L) {
                    mail = MailListProxy.getProxy(account.getUseProcotolForSend(false))
                        .findMessageByUid(folder.pkey, mailUid!!)
                } else if (!mailMid.isNullOrEmpty()) {
                    mail = MailListProxy.getProxy(account.getUseProcotolForSend(false))
                        .findMessageByMid(folder.pkey, mailMid!!)
                }
            }

            when {
                // A missing account is reported before a missing folder. A missing mail is not an
                // error and is passed on as a null first element.
                account == null -> LoadResult(null, MailLoadException(1))
                folder == null -> LoadResult(null, MailLoadException(2))
                else -> {
                    mail?.let { prefetchMailFields(it) }
                    LoadResult(Triple(mail, folder, account), null)
                }
            }
        }

        val raw = result.data
        if (result.error != null || raw == null) {
            complete(result.error)
            return
        }
        val mail = raw.first
        val folder = raw.second
        val account = raw.third

        // Step 2: 回到 Main 线程检查 mail == null → 等待网络
        if (mail == null) {
            SMLogger.getInstance().logDebug("MailLoader", "requestEnvelope, account.email = ${account.email}, folder.path = ${folder.path}, mailUid = $mailUid, mailMid = $mailMid")
            // Saved before the request is sent, so the event handler has the lookup data when the
            // envelope arrives.
            waitingEnvelopeModel = WaitingEnvelopeModel(account, folder, mailUid, mailMid)
            // The loader stays loading and registered, and only the matching envelope event
            // continues the load.
            pendingRequest = MailListProxy.getProxy(account.getUseProcotolForSend(false))
                .loadMessages(folder, mailUid, mailMid)
            return
        }

        requestBodyText(mail, account)
    }

    /**
     * 邮件真正加载完毕
     *
     * @param error 为 null 表示成功，否则表示失败原因
     */
    private fun complete(error: MailLoadException? = null) {
        SMLogger.getInstance().logDebug("MailLoader", "complete, key = $key, error = $error")
        // A failure reaches the callback only when a key is set; a null key is sent to the crash
        // log instead.
        if (error != null) {
            val currentKey = key
            if (currentKey != null) {
                getCallback()?.onLoadFailed(currentKey, error)
            } else {
                val ex = RuntimeException("Key is null")
                runCatching { com.umeng.umcrash.UMCrash.generateCustomLog(ex, "") }
            }
        }
        // Clearing the waiting state makes later events fail their match checks, so a finished
        // load is not resumed.
        waitingEnvelopeModel = null
        waitingBodyMail = null
        loading.set(false)
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    // endregion

    // region ---------------------------------- body ----------------------------------

    private suspend fun requestBodyText(mail: GDMessage, account: GDAccount) {
        SMLogger.getInstance().logDebug("MailLoader", "requestBodyText, mail.subject = ${mail.subject}, account.email = ${account.email}")
        // The start notice is sent before the IO read, so the UI can show the message while the
        // body loads.
        getCallback()?.onBodyLoadStart(requireNotNull(key), mail)
        val text = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // A null body ends the whole IO block with null, skipping the attachment parse and the
            // page build.
            val htmlBody = mail.bodyText() ?: return@withContext null
            val newHtmlBody = parseHistoryBodyAtt(mail, account, htmlBody)
            // Only read, so the body parts load on the IO thread; the value is unused.
            mail.bodyParts
            ImapSmtpMailProxy.getInstance().buildDetailPage(newHtmlBody)
        }

        if (text == null) {
            // Set before the send so the body-complete event can be matched; loading stays true
            // until that event arrives.
            waitingBodyMail = mail
            getCallback()?.onBodyMissing(requireNotNull(key))
            val messageMarager = MessageManager.forProtocol(account.getUseProcotolForSend(false))
            messageMarager.send(mail)

        } else {
            // Success ends the load through complete() with no error, which unregisters the
            // loader.
            getCallback()?.onBodyLoaded(requireNotNull(key), mail, text)
            complete()
        }
    }

    /**
     * 解析正文中的附件 id；未带 2048 标记的邮件找到附件时上传处理后的正文。
     * 返回处理后的正文，未找到附件时返回原正文。
     */
    private suspend fun parseHistoryBodyAtt(mail: GDMessage, account: GDAccount, bodyText: String): String {

        SMLogger.getInstance().logDebug(
            "MailLoader",
            "parseHistoryBodyAtt, mail.subject = ${mail.subject}, account.email = ${account.email}, typeFlag: ${mail.hasFlag(GDMessage.MessageParsedBodyAtt)}"
        )

        // When isSinaEmailAccount is false, the body is returned unchanged with no parsing or
        // upload.
        if (!account.isSinaEmailAccount) return bodyText
        val attParser = AttachmentParser()
        val source = bodyText
        SMLogger.getInstance().logDebug("BodyAttHtmlParse", "parseOldHtml -> start")
        // Any parse error is logged and treated like a body with no attachment ids.
        val pair = runCatching {
            val bodyDoc = Jsoup.parse(source)
            val attInBodySet = attParser.collectAttachmentIds(bodyDoc)
            if (attInBodySet.isNotEmpty()) {
                // The returned body is the inner HTML of the parsed body element, so content
                // outside it is not kept.
                Pair<List<String>, String>(
                    attInBodySet.toList(),
                    bodyDoc.body().html() ?: ""
                )
            } else null
        }.getOrElse {
            SMLogger.getInstance().logThrowable("BodyAttHtmlParse", it)
            runCatching { com.umeng.umcrash.UMCrash.generateCustomLog(it, "BodyAttHtmlParse") }
            null
        } ?: Pair(emptyList(), bodyText)

        SMLogger.getInstance().logDebug("MailLoader", "parseHistoryBodyAtt, pair.first.isNotEmpty():${pair.first}")

        if (pair.first.isNotEmpty()) {
            // The upload is skipped when the message already carries MessageParsedBodyAtt, but the
            // processed body is still returned.
            if (!mail.hasFlag(GDMessage.MessageParsedBodyAtt)) {
                // 仅上传未带 2048 标记的邮件
                var attIds = ""
                // Ids are joined with a trailing comma, e.g. ids a and b give "a,b,".
                pair.first.forEach {
                    attIds += it + ","
                }
                // The upload call is switched to the Main dispatcher because this function is
                // called from IO blocks.
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    NetDiskProxy.INSTANCE.uploadNoAttachmentBody(account, mail.pkey, pair.second, attIds, false)
                }
            }
            return pair.second
        } else {
            return bodyText
        }
    }

    // endregion

    // region -------------------------------- MessageEvent-----------------------------------

    /**
     * 邮件启动加载
     *
     * @param key 支持 [KeyPkey] 和 [KeyUid]
     */
    fun start(key: MailKey) {
        SMLogger.getInstance().logDebug("MailLoader", "start, loading = ${loading.get()}, key = $key")
        // A second start() while loading does nothing, so the new key is dropped and not queued.
        if (loading.get()) return
        this.key = key
        loading.set(true)
        val eventBus = EventBus.getDefault()
        // Registration happens before the coroutine starts, so events from requests made during
        // the load are received.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        kotlinx.coroutines.MainScope().launch {
            try {
                when (key) {
                    is KeyPkey -> loadMail(key.pkey)
                    is KeyUid -> loadMail(key.accountEmail, key.folderPath, key.mailUid, key.mailMid)
                }
            } catch (e: Exception) {
                // Any exception in either path ends the load with code 3.
                handleException(e)
            }
        }
    }

    /**
     * MAIN thread mode lets the handler read and clear the loader's fields on the same thread as
     * the load coroutines.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMessageEvent(event: LongEvent) {
        val name = event.eventName
        when (name) {
            "messageEvelopeLoaded" -> {
                val pendingEnvelopeRequest = pendingRequest
                val wait = waitingEnvelopeModel
                // Events without a pending request, for another request, or without saved lookup
                // data are ignored.
                if (pendingEnvelopeRequest == null || pendingEnvelopeRequest != event.data || wait == null) return
                if (event.success) {
                    // Main 线程轻量引用，IO 线程查询数据库
                    val account = wait.account
                    val folder = wait.folder
                    val mailUid = wait.uid
                    val mailMid = wait.mid
                    kotlinx.coroutines.MainScope().launch {
                        try {
                            SMLogger.getInstance().logDebug(
                                "MailLoader",
                                "on MESSAGE_ENVELOPE_LOADED, account.email = ${account.email}, folder.path = ${folder.path}, mailUid = $mailUid, mailMid = $mailMid"
                            )
                            val queriedMail = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                                // Same priority as the first lookup: uid unless it is null or -1,
                                // then mid, otherwise no message.
                                if (mailUid != null && mailUid != -1L) {
                                    MailListProxy.getProxy(account.getUseProcotolForSend(false)).findMessageByUid(folder.pkey, mailUid!!)
                                } else if (!mailMid.isNullOrEmpty()) {
                                    MailListProxy.getProxy(account.getUseProcotolForSend(false)).findMessageByMid(folder.pkey, mailMid!!)
                                } else null
                            }
                            if (queriedMail != null) {
                                requestBodyText(queriedMail, account)
                            } else {
                                // A message still missing after a successful envelope load ends
                                // with code 3.
                                complete(MailLoadException(3))
                            }
                        } catch (e: Exception) {
                            handleException(e)
                        }
                    }
                } else {
                    // A failed envelope request also ends with code 3.
                    complete(MailLoadException(3))
                }
            }

            "bodyRequestCompleteEvent" -> {
                val eventBodyRequestComplete = waitingBodyMail
                // The event's folderId is compared with the waiting message's pkey; other events
                // are ignored.
                if (eventBodyRequestComplete == null || event.folderId != eventBodyRequestComplete.pkey) return
                if (event.success) {
                    SMLogger.getInstance().logDebug(
                        "MailLoader",
                        "on BODY_REQUEST_COMPLETE_EVENT, mail.subject = ${eventBodyRequestComplete.subject}"
                    )
                    kotlinx.coroutines.MainScope().launch {
                        try {
                            val text = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                                // Unlike the first read, a null body here does not trigger a new
                                // request; the page is built from an empty string.
                                var bodyText = eventBodyRequestComplete.bodyText()
                                if (bodyText != null) {
                                    val account = eventBodyRequestComplete.folder.account
                                    if (account != null) {
                                        // The body gets the same attachment processing as in
                                        // requestBodyText when the account is available.
                                        bodyText = parseHistoryBodyAtt(eventBodyRequestComplete, account, bodyText)
                                    }
                                }
                                eventBodyRequestComplete.bodyParts
                                ImapSmtpMailProxy.getInstance().buildDetailPage(bodyText ?: "")
                            }
                            // The coroutine keeps its own reference to the message, so clearing
                            // waitingBodyMail below does not affect it.
                            getCallback()?.onBodyLoaded(requireNotNull(key), eventBodyRequestComplete, text)
                            complete()
                        } catch (e: Exception) {
                            handleException(e)
                        }
                    }
                } else {
                    // A failed body request ends with code 4.
                    complete(MailLoadException(4))
                }
                // These steps run right after the coroutine is launched, before it finishes, so a
                // repeated body event is ignored while the page is being built.
                waitingBodyMail = null
                val eventBus = EventBus.getDefault()
                if (eventBus.isRegistered(this)) {
                    eventBus.unregister(this)
                }
            }
        }
    }

    // endregion
}
