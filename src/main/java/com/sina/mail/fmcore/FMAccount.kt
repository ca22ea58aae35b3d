/*
 * Wraps one stored Account row as a MailAccount and links the Room tables (accounts, folders,
 * messages) with the remote FM API. Folder refresh (disconnect) and local wiping (deleteLocal,
 * reached via connect) take the same per-email keyed lock, so for one address they never overlap,
 * even across instances. Settings are read as flows from FMAccountSetting; update calls hit the
 * server first and only then write the new value to DataStore through DSUtil. The two outgoing
 * paths, sendMessage saving a remote draft and syncFolder sending mail, share the same steps:
 * obtain settings, split attachments, validate, upload, merge ids, rewrite inline image cids, then
 * call the API. accountEntity is replaced after database writes, and equality and hashing follow
 * it.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.room.withTransaction
import com.google.gson.Gson
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.ApiJsonException
import com.sina.mail.core.HasEmail
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.PwdServerConfig
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.utils.isValidEmail
import com.sina.mail.core.utils.nullIfEmpty
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.database.entity.FolderEntity
import com.sina.mail.fmcore.database.entity.toMessage
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.LoginKeyTag
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.AccountInfoApi
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.FolderPojo
import com.sina.mail.fmcore.rest.pojo.MailSummary
import com.sina.mail.fmcore.utils.AttUploadHelper
import com.sina.mail.fmcore.utils.FolderConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import java.util.Locale

/**
 * [MailAccount] 实现
 */
open class FMAccount(tAccount: Account) : MailAccount {
    //region properties and initializers

    var accountEntity: Account = tAccount

    /**
     * Fixed from the constructor row, so later replacements of accountEntity do not change
     * accountId or email.
     */
    final override val accountId: String = tAccount.uuid

    final override val email: String = tAccount.email

    /**
     * Falls back to the email when the row has no linkEmail.
     */
    val displayName: String = tAccount.linkEmail ?: email

    final override val domain: String by lazy { email.substringAfter("@", "").lowercase(Locale.getDefault()) }

    /**
     * Read through accountEntity on each access, so it reflects a uid stored by refreshUid.
     */
    val uid: String get() = accountEntity.uid

    /**
     * DAOs are taken from the shared FMCoreDb instance when the object is built.
     */
    val accountDao = FMCoreDb.instance.accountDao
    val folderDao = FMCoreDb.instance.folderDao
    val messageDao = FMCoreDb.instance.messageDao

    /**
     * One upload helper per account, used by both sendMessage and syncFolder.
     */
    val attUploadHelper = AttUploadHelper()

    val listener = AccountListener()

    // endregion

    // region locker

    companion object {
        // Held in the companion, so every FMAccount shares one locker. Keys embed the email, so
        // different accounts do not block each other, and different prefixes (syncFolders,
        // createFolder, deleteFolder, renameFolder) lock independently.
        private val keyedMutex = CoroutineKeyLocker()
    }

    // endregion

    // region MailAccount

    final override val lastUpdateTime: Long
        get() = accountEntity.sort

    /**
     * Synchronous database read that wraps each folder row of this email in an FMFolder.
     */
    final override fun listFolders(): ArrayList<FMFolder> {
        return folderDao.getByAccount(email).mapTo(arrayListOf(), ::FMFolder)
    }

    /**
     * Despite its name, this reconciles the local folder table with the server's folder list. It
     * runs on MailCore.globalScope's context, under the lock key that deleteLocal also uses.
     */
    final override suspend fun disconnect() {
        withContext(MailCore.globalScope.coroutineContext) {
            val lockKey = "syncFolders${email}"
            keyedMutex.lock2(lockKey)
            try {
                // A null data or folder list becomes empty, and every local folder then counts as
                // gone. Example: local fids {0,1,5} and server fids {0,1,7} give updates for 0 and
                // 1, an insert for 7, and deletion of 5 together with its mail.
                val folderPojos = FMApiManager.api.getFolders(accountKey).data?.folders.orEmpty()
                // Existing rows are looked up by fid so refreshed folders keep their localId and
                // uuid. Folders missing from the server response go, with their mail.
                val locals = folderDao.getByAccount(email).associateBy { it.fid }
                val entities = folderPojos.map { pojo ->
                    val local = locals[pojo.fid]
                    buildFolderEntity(pojo, local?.pkey, local?.uuid)
                }
                // Only entities that carried over a local pkey are updated; those with a null pkey
                // are new and inserted.
                val (known, added) = entities.partition { it.pkey != null }
                val gone = locals.values.filter { local -> folderPojos.none { it.fid == local.fid } }
                // All deletions, updates and inserts share one transaction, so a failure part-way
                // leaves the table as it was. A folder's messages are removed before the folder
                // row.
                FMCoreDb.instance.withTransaction {
                    gone.forEach { f -> messageDao.getByAccountAndFolder(f.fid, email).forEach { messageDao.deleteByUuid(it.uuid) } }
                    folderDao.delete(gone)
                    folderDao.update(known)
                    folderDao.insert(added)
                }
            } finally {
                keyedMutex.unlock(lockKey)
            }
        }
    }

    /**
     * Built fresh on each read from the email and the password currently held in accountEntity.
     */
    override val serverConfig: HasEmail get() {
        return PwdServerConfig(email, accountEntity.pwd)
    }

    override fun saveServerConfig(config: HasEmail) {
        require(config is PwdServerConfig) { "require PwdServerConfig" }
        require(config.email == email) { "email not match" }

        // Only the password is taken from the config. The row is written only when it changed,
        // then re-read so accountEntity matches the stored row; a missing row makes the !! throw.
        val config2 = accountEntity.copy(pwd = config.pwd)
        if (config2 != accountEntity) {
            accountDao.update(config2)
            accountEntity = accountDao.getByEmail(email)!!
        }
    }

    /**
     * 使用给定配置登录, 校验其是否可用
     */
    @Throws(IOException::class)
    override fun updateServerConfig(config: HasEmail) {
        require(config is PwdServerConfig) { "require PwdServerConfig" }
        require(config.email == email) { "email not match" }

        // Blocks on execute(), so it must not run on the main thread. The token is only checked,
        // never stored: an absent or empty token throws ApiJsonException and nothing local
        // changes.
        val auth = FMApiManager.encodeAuth("${config.email}:${config.pwd}")
        val token = FMApiManager.api.login(auth, LoginKeyTag(config.email, auth)).execute().body()?.data?.token
        if (token.isNullOrEmpty()) {
            throw ApiJsonException()
        }
    }

    /**
     * Blocks the calling thread through runBlocking and wraps any failure in the Result.
     */
    final override fun loadSetting(): Result<FMAccountSetting> =
        runCatching { runBlocking { getSetting() } }

    /**
     * Blocks like loadSetting, but lets failures propagate instead of wrapping them.
     */
    @Throws(InterruptedException::class)
    final override fun requireSetting(): AccountSetting = runBlocking { getSetting() }

    /**
     * Takes the first emission of the non-forced settings flow.
     */
    final override suspend fun getSetting(): FMAccountSetting = FMAccountSetting.createFlow(email, false).first()

    final override fun observeSettings(forceRemote: Boolean): Flow<FMAccountSetting> =
        FMAccountSetting.createFlow(email, forceRemote)

    final override suspend fun loadSettingResult(): Result<FMAccountSetting> = kotlin.runCatching { getSetting() }

    /**
     * 强制从远程加载
     */
    final override suspend fun fetchSetting(): FMAccountSetting =
        withContext(MailCore.globalScope.coroutineContext) {
            // Fetches account info, converts it and saves it locally before reading the flow with
            // forceRemote true, so the value read back is the one just stored.
            FMApiManager.fmApiRetrofit.create(AccountInfoApi::class.java)
                .getAccountInfo(accountKey, RequestKeyTag.UrlTag(email)).parseBiz().toAccountSetting(email).localSave()
            FMAccountSetting.createFlow(email, true).first()
        }

    /**
     * Despite its name, this only wipes this account's local data through deleteLocal.
     */
    final override suspend fun connect() {
        withContext(MailCore.globalScope.coroutineContext) {
            deleteLocal()
        }
    }

    /**
     * Hashing and equality use the whole entity, so two instances for one account stop being equal
     * once one of them has replaced its entity via saveServerConfig or refreshUid.
     */
    final override fun hashCode(): Int {
        return accountEntity.hashCode()
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FMAccount

        if (accountEntity != other.accountEntity) return false
        return true
    }

    // endregion

    val accountKey: String get() = EmailAuthUtil.authorizeEmail(email)

    /**
     * Pages are 20 items long at offset page * 20; page 2 asks for items 40 to 59. A null fid
     * sends no folder filter, and a null mail list yields an empty list.
     */
    suspend fun getMessageFromServer(uid: String, page: Int, fid: Int?): List<MailSummary> {
        val fids = fid?.let { listOf(it) }
        val data = FMApiManager.api.getMailList(
            EmailAuthUtil.authorizeEmail(email),
            uid,
            page * 20,
            20,
            fids,
            0
        )
        return data.data.mails.orEmpty()
    }

    /**
     * 本地账号缺少 uid 时通过登录接口补全
     */
    @WorkerThread
    @Throws(IOException::class, InterruptedException::class)
    fun refreshUid() {
        // Throws UnauthorizedException when the row is gone, and does nothing when a uid is
        // already stored.
        val entity = accountDao.getByEmail(email) ?: throw UnauthorizedException()
        val localUid = entity.uid
        if (localUid.isNotEmpty()) return

        // Type 0 logs in with the stored password; type 1 logs in with the token saved in the
        // "fm_token_<email>" DataStore, sending "" when none is saved. Any other type throws.
        val loginData = when (entity.type) {
            0 -> {
                val auth = FMApiManager.encodeAuth("$email:${entity.pwd}")
                FMApiManager.api.login(auth, LoginKeyTag(email, auth)).execute().body()?.data
            }
            1 -> {
                val token = DSUtil.getSync(MailCore.application, "fm_token_$email", FMAuthorizer.tokenValueKey)
                FMApiManager.api.loginByToken(token ?: "").execute().body()?.data
            }
            else -> throw UnsupportedOperationException()
        }

        // A failed login or an empty uid leaves both the row and accountEntity unchanged without
        // raising an error.
        val newUid = loginData?.uid
        if (!newUid.isNullOrEmpty() && newUid != localUid) {
            // Only accountEntity is refreshed. The uid property reads from it.
            accountEntity = entity.copy(uid = newUid)
            accountDao.updateUid(newUid, accountEntity.email)
        }
    }

    /**
     * 修改邮箱夹接收邮件状态并同步到本地
     */
    suspend fun setFolderEnable(enable: Boolean) {
        // Returns silently when getAllStandardFolder finds nothing; otherwise passes that folder's
        // fid to the two-argument setFolderEnable on Dispatchers.IO.
        val folder = folderDao.getAllStandardFolder(email) ?: return
        withContext(Dispatchers.IO) {
            setFolderEnable(folder.fid, enable)
        }
    }

    /**
     * 通过 FolderPojo 构建 FolderEntity
     */
    fun buildFolderEntity(pojo: FolderPojo, localId: Long?, uuid: String?): FolderEntity {
        // Folders found in FolderConfigHelper.configs by fid take the configured type and an empty
        // imapPath; all others become "other" and keep the server's imapPath.
        val config = FolderConfigHelper.configs[pojo.fid]

        val flags = Gson().toJson(pojo.flags)

        val type: String
        val imapPath: String
        if (config != null) {
            type = config.type
            imapPath = ""
        } else {
            imapPath = pojo.imapPath
            type = "other"
        }

        // A missing server flag counts as enabled.
        var uiEnable = pojo.enable ?: true
        // fid 0 的文件夹还需受本地开关控制
        if (pojo.fid == 0) {
            // For fid 0, a failed or missing read of allMessageEnableKey counts as false. With the
            // server flag true and the key unset, the folder ends up disabled.
            val allEnable = DSUtil.getSyncNoThrow(MailCore.application, email, FMAccountSetting.allMessageEnableKey)
                .getOrNull() ?: false
            uiEnable = uiEnable && allEnable
        }

        // A null pkey lets the DAO insert a new row. The uuid is kept when given, otherwise a new
        // one is generated.
        return FolderEntity(
            pkey = localId,
            uuid = uuid ?: MailCore.generateUuid(),
            account = email,
            fid = pojo.fid,
            imapPath = imapPath,
            name = pojo.fname,
            standardType = type,
            // configured folders keep their order; the others follow by fid
            sort = config?.sort ?: pojo.fid,
            unreadCount = pojo.unreadMsgCount ?: 0,
            msgCount = pojo.msgCount ?: 0,
            size = pojo.size ?: 0,
            hidden = pojo.hidden ?: false,
            flags = flags,
            flagColor = pojo.color ?: "",
            enable = uiEnable
        )
    }

    // region FM api

    suspend fun updateDisplayTag(enable: Boolean) {
        // No-op when the cached value already matches. The remote update runs first, so if it
        // throws, neither local store is written.
        val nowEnable = getSetting().displayTag
        if (nowEnable == enable) return

        FMApiManager.api.updateSetting(
            accountKey,
            RequestKeyTag.UrlTag(email),
            displayTag = enable
        )

        // write to cached DataStore
        DSUtil.setSync(MailCore.application, email, FMAccountSetting.displayTagKey, enable)
        // Also written to a shared "display_tag" store keyed by the email, next to the per-account
        // store.
        DSUtil.setSync(MailCore.application, "display_tag", booleanPreferencesKey(email), enable)
    }

    /**
     * 保存草稿并同步到远端.
     * 草稿在本地保存时其 to cc bcc subject from 信息可能为空, 并无误.
     */
    final override suspend fun sendMessage(draft: LocalDraft) {
        // Despite its name, this saves the draft on the server. The auth key is computed once and
        // reused for the uploads and the save call.
        val pwd = accountKey

        // Always forces a remote settings fetch, unlike syncFolder, which fetches only when the
        // cached settings are missing or have no downloadLink.
        val accountInfo = fetchSetting()

        val downloadUrl = accountInfo.downloadLink
            .replace("http://", "https://")
            .let { if (!it.startsWith("https://")) "https://$it" else it }
        val uploadUrl = accountInfo.uploadLink
            .replace("http://", "https://")
            .let { if (!it.startsWith("https://")) "https://$it" else it }

        // prepare

        val doc = Jsoup.parse(draft.body)

        // Attachments with isDownloaded set go into imgAtts, whose ids later replace cid
        // references in the body; all others are normal attachments.
        val imgAtts = ArrayList<TransferAttachment>()
        val normalAtts = ArrayList<TransferAttachment>()

        draft.attachments.forEach {
            if (it.isDownloaded) { imgAtts.add(it) }
            else normalAtts.add(it)
        }

        // Runs before any upload, so a draft over the limits fails without network traffic. With
        // false, recipients are not checked, so an empty draft is allowed.
        validateDraft(draft, false)

        // upload atts

        val imgAttIds = attUploadHelper.upload(pwd, uid, email, RequestKeyTag.UrlTag(email), imgAtts) ?: ""

        // A null upload result counts as no ids.
        val normalAttIds = attUploadHelper.upload(pwd, uid, email, RequestKeyTag.UrlTag(email), normalAtts) ?: ""

        // 合并两类附件的 id, 均为空时不传
        val attIds = if (imgAttIds.isEmpty()) {
            // Both groups empty send null; otherwise image ids come first, so "a1,a2" and "b1"
            // merge to "a1,a2,b1".
            normalAttIds.ifEmpty { null }
        } else if (normalAttIds.isEmpty()) {
            imgAttIds
        } else {
            "$imgAttIds,$normalAttIds"
        }

        // The body is rewritten only when there are image attachments.
        val bodyStr = if (imgAtts.isEmpty()) draft.body
        else rewriteInlineImages(doc, draft.body, imgAttIds, imgAtts)

        val meta = draft.meta

        // An empty remoteDraftUuid or an unknown uuid means no source message, so null is sent as
        // its messageId.
        val sourceMessage = meta.remoteDraftUuid.takeIf { it.isNotEmpty() }?.let {
            messageDao.getByUuid(it)?.toMessage()
        }

        val recipients = meta.recipient

        // Empty recipient lists become null rather than "", and a sendTime of 0 is sent as null.
        FMApiManager.api.saveDraft(
            pwd,
            RequestKeyTag.UrlTag(email),
            meta.from.email,
            recipients.to.nullIfEmpty()?.joinToString(",") { it.email },
            recipients.cc.nullIfEmpty()?.joinToString(",") { it.email },
            recipients.bcc.nullIfEmpty()?.joinToString(",") { it.email },
            meta.separately,
            meta.subject,
            bodyStr,
            attIds,
            sourceMessage?.messageId,
            if (meta.sendTime == 0L) null else meta.sendTime,
            true,
            meta.mailTrack,
            meta.mailTrackNotice,
            meta.netDiskTrack
        )

        // Runs only after the save call returned, and only when a source message was found.
        sourceMessage?.refreshRemoteFlag()
    }

    /**
     * Despite its name, this sends the draft through sendMail. Cached settings are used unless
     * they are missing or their downloadLink is empty, in which case they are fetched remotely.
     */
    final override suspend fun syncFolder(draft: LocalDraft) {
        val pwd = accountKey

        var setting = loadSettingResult().getOrNull()
        if (setting == null || setting.downloadLink.isEmpty()) {
            setting = fetchSetting()
        }

        val doc = Jsoup.parse(draft.body)

        val imgAtts = ArrayList<TransferAttachment>()
        val normalAtts = ArrayList<TransferAttachment>()

        draft.attachments.forEach {
            if (it.isDownloaded) { imgAtts.add(it) }
            else normalAtts.add(it)
        }

        // With true, the draft must have at least one syntactically valid To address.
        validateDraft(draft, true)

        // batch upload
        val imgAttIds = attUploadHelper.upload(pwd, uid, email, RequestKeyTag.UrlTag(email), imgAtts) ?: ""

        // A null upload result counts as no ids, as in sendMessage.
        val normalAttIds = attUploadHelper.upload(pwd, uid, email, RequestKeyTag.UrlTag(email), normalAtts) ?: ""

        // 合并两类附件的 id, 均为空时不传
        val attIds = if (imgAttIds.isEmpty()) {
            normalAttIds.ifEmpty { null }
        } else if (normalAttIds.isEmpty()) {
            imgAttIds
        } else {
            "$imgAttIds,$normalAttIds"
        }

        val bodyStr = if (imgAtts.isEmpty()) draft.body
        else rewriteInlineImages(doc, draft.body, imgAttIds, imgAtts)

        // Resolves the linked message's mid; an unknown uuid gives null.
        val referenceMid = messageDao.getByUuid(draft.meta.linkedMessageUuid)?.mid

        val meta = draft.meta
        // 1: 回复, 2: 转发
        val forwardMid = if (meta.link == 2) referenceMid else null
        // Any link value other than 1 or 2 sends neither a reply nor a forward mid.
        val replyMid = if (meta.link == 1) referenceMid else null

        val sourceMessage = meta.remoteDraftUuid.takeIf { it.isNotEmpty() }?.let {
            messageDao.getByUuid(it)?.toMessage()
        }

        val recipients = meta.recipient

        // Unlike cc and bcc, the To list is always joined, so an empty list would be sent as "".
        FMApiManager.api.sendMail(
            pwd,
            RequestKeyTag.UrlTag(email),
            meta.from.email,
            recipients.to.joinToString(",") { it.email },
            recipients.cc.nullIfEmpty()?.joinToString(",") { it.email },
            recipients.bcc.nullIfEmpty()?.joinToString(",") { it.email },
            meta.separately,
            meta.subject,
            bodyStr,
            attIds,
            sourceMessage?.messageId,
            meta.saveSent,
            replyMid,
            forwardMid,
            meta.mailTrack,
            meta.mailTrackNotice,
            meta.netDiskTrack
        )

        // Runs only after sendMail returned, and only when a source message was found.
        sourceMessage?.refreshRemoteFlag()
    }

    /**
     * Same pattern as updateDisplayTag: skip if unchanged, update the server, then write
     * DataStore.
     */
    final override suspend fun updateNickname(name: String) {
        val account = getSetting()
        if (account.nickname == name) return

        FMApiManager.api.updateSetting(
            accountKey,
            RequestKeyTag.UrlTag(email),
            nickname = name
        )

        DSUtil.setSync(MailCore.application, email, FMAccountSetting.nicknameKey, name)
    }

    /**
     * Same pattern for the signature; the parameter is still named name.
     */
    final override suspend fun updateSignature(name: String) {
        val account = getSetting()
        if (account.signature == name) return

        FMApiManager.api.updateSetting(
            accountKey,
            RequestKeyTag.UrlTag(email),
            signature = name
        )

        DSUtil.setSync(MailCore.application, email, FMAccountSetting.signatureKey, name)
    }

    /**
     * Picks the hiddenFids field for hiding and the shownFids field for showing; the fids are sent
     * as given.
     */
    suspend fun setFolderHidden(fids: List<Int>, hidden: Boolean) {
        if (hidden) {
            FMApiManager.api.updateSetting(accountKey, RequestKeyTag.UrlTag(email), hiddenFids = fids)
        } else {
            FMApiManager.api.updateSetting(accountKey, RequestKeyTag.UrlTag(email), shownFids = fids)
        }
    }

    suspend fun refreshAuthorization() {
        FMAuthorizer.refreshToken(email, accountKey)
    }

    /**
     * Shares the "syncFolders" lock key with disconnect. A missing account row returns early, and
     * the finally block still unlocks.
     */
    open suspend fun deleteLocal() {
        val lockKey = "syncFolders${email}"
        keyedMutex.lock2(lockKey)
        try {
            val account = accountDao.getByEmail(email) ?: return

            val folders = folderDao.getByAccount(email)
            // Messages, folders and the account row go in one transaction. Folders are read again
            // inside it, so rows added between the two reads are included.
            FMCoreDb.instance.withTransaction {
                folders.forEach { f -> messageDao.getByAccountAndFolder(f.fid, email).forEach { messageDao.deleteByUuid(it.uuid) } }
                folderDao.delete(folderDao.getByAccount(email))
                accountDao.delete(account)
            }

            // Runs outside the transaction, so if it throws, the database rows are already gone.
            MailCore.localDraftRepo.deleteDraftsByAccount(email)

            // 清理设置、token 等附属数据, 失败时忽略
            try {
                // Failures in this cleanup are swallowed, so a leftover token or setting never
                // stops the wipe.
                FMAccountSetting.deleteSettingNoSuspend(email)
                DSUtil.removeSync(MailCore.application, "fm_token_$email", FMAuthorizer.tokenKey)
                FMCoreDb.instance.contactDao.deleteByAccount(email)
            } catch (e: Throwable) {
            }
        } finally {
            keyedMutex.unlock(lockKey)
        }
    }

    /**
     * 将正文中内嵌图片的 cid 替换为上传后返回的 id
     */
    fun rewriteInlineImages(
        document: Document,
        body: String,
        attIds: String,
        inlineAtts: List<TransferAttachment>
    ): String {
        // Ids pair with attachments by position, and rewriting happens only when the counts match;
        // otherwise the body is returned untouched. Example: ids "9,10" and attachment 0 with
        // contentId "c1" turn src "cid:c1" into "cid:9". An src may match either the contentId or
        // the uuid.
        val ids = attIds.split(",")
        if (ids.size == inlineAtts.size) {
            val images = document.select("img")
            if (images.isEmpty()) return body
            for (image in images) {
                val src = image.attr("src")
                for (i in 0 until inlineAtts.size) {
                    if (src == "cid:" + inlineAtts[i].contentId || src == "cid:" + inlineAtts[i].uuid) {
                        image.attr("src", "cid:" + ids[i])
                    }
                }
            }
            // body().toString() includes the body tags, which are stripped so that only the inner
            // HTML is returned.
            val html = document.body().toString()
            return html.removePrefix("<body>").removeSuffix("</body>")
        }
        return body
    }

    /**
     * An account mismatch throws IllegalArgumentException through require; the other checks throw
     * SimpleMsgException.
     */
    fun validateDraft(draft: LocalDraft, needCheckInstantSend: Boolean) {
        val meta = draft.meta

        require(meta.account == email) {
            "draft.meta.account ${meta.account} not match FMAccount.email $email"
        }

        if (needCheckInstantSend) {
            meta.recipient.to.find { it.email.isValidEmail() } ?: throw SimpleMsgException("no valid to")
        }

        // 100 attachments pass; 101 fail.
        if (draft.attachments.size > 100) {
            throw SimpleMsgException("最多添加 100 个附件")
        }

        var allSize = 0L
        draft.attachments.forEach { allSize += it.size }
        // The limit is 52428800 bytes in total, the 50M named in the message; exactly that size
        // passes.
        if (allSize > 52428800L) {
            throw SimpleMsgException("附件总大小上限 50M")
        }
    }

    /**
     * Each folder operation has its own per-email lock key, so repeats of one operation run one at
     * a time while different operations can overlap.
     */
    suspend fun createFolder(folderName: String): FMBaseResp<Any?> =
        withContext(MailCore.globalScope.coroutineContext) {
            val lockKey = "createFolder${email}"
            keyedMutex.lock2(lockKey)
            try {
                val keyTag = accountKey
                FMApiManager.api.createFolder(keyTag, folderName)
            } finally {
                keyedMutex.unlock(lockKey)
            }
        }

    suspend fun deleteFolder(fid: Int): FMBaseResp<Any?> =
        withContext(MailCore.globalScope.coroutineContext) {
            val lockKey = "deleteFolder${email}"
            keyedMutex.lock2(lockKey)
            try {
                val keyTag = accountKey
                FMApiManager.api.deleteFolder(keyTag, fid)
            } finally {
                keyedMutex.unlock(lockKey)
            }
        }

    suspend fun renameFolder(folderName: String, fid: Int): FMBaseResp<Any?> =
        withContext(MailCore.globalScope.coroutineContext) {
            val lockKey = "renameFolder${email}"
            keyedMutex.lock2(lockKey)
            try {
                val keyTag = accountKey
                FMApiManager.api.renameFolder(keyTag, folderName, fid)
            } finally {
                keyedMutex.unlock(lockKey)
            }
        }

    // endregion

    open class LoginCredentials(override val email: String, open val password: String) : MailAccount.EmailHolder {
        /**
         * Defaults to "" and takes part in equals and hashCode, so subclasses that override it
         * change equality.
         */
        open val token: String = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LoginCredentials

            if (email != other.email) return false
            if (password != other.password) return false
            if (token != other.token) return false
            return true
        }

        /**
         * Combines the same three fields that equals compares, with multiplier 31, so equal
         * objects hash alike.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + password.hashCode()
            result = 31 * result + token.hashCode()
            return result
        }
    }

    /**
     * Has no members of its own; each FMAccount creates one instance.
     */
    class AccountListener : MailAccount.Listener
}
