/*
 * Wraps one stored account row in the MailAccount contract, using Jakarta Mail IMAP and SMTP
 * through JMSessionManager and the Room database through JMCoreDb. syncFolder sends a draft over
 * SMTP, while sendMessage appends it to the IMAP drafts folder; both then delete the earlier
 * remote draft. disconnect reads the remote folder tree with collectFolders and reconciles it with
 * the local folder rows through FolderDiffCallback, and connect wipes the account's local data
 * through deleteLocal. disconnect and deleteLocal both take the same per-email key on the shared
 * keyedMutex before doing any work. Settings are read from the flow built by JMAccountSetting and
 * written through DSUtil.
 */
package com.sina.mail.jmcore

import androidx.room.withTransaction
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.CoroutineKeyLocker
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.HasEmail
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.repo.EmailSource
import com.sina.mail.core.utils.DiffCallback
import com.sina.mail.core.utils.diffAndDispatch
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Account
import com.sina.mail.jmcore.database.entity.FolderEntity
import com.sina.mail.jmcore.database.entity.folderDbToJm
import com.sina.mail.jmcore.database.entity.messageDbToJm
import com.sina.mail.jmcore.utils.ConfigHelper
import com.sun.mail.imap.IMAPFolder
import converter.MessageConverter
import database.dao.FolderDao
import jakarta.mail.Folder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.Locale

class JMAccount(tAccount: Account) : MailAccount {

    /**
     * Replaced by saveServerConfig after an update, so getters that read it, such as
     * lastUpdateTime and serverConfig, see the reloaded row.
     */
    private var account = tAccount

    private val accountDao = JMCoreDb.getInstance().getAccountDao()

    data class Meta(
        override val email: String,
        val pwd: String,
        val imapHost: String,
        val imapPort: Int,
        val imapSSL: Boolean,
        val smtpHost: String,
        val smtpPort: Int,
        val smtpSSL: Boolean
    ) : MailAccount.EmailHolder

    /**
     * generate from tAccount
     */
    private val uuid = account.uuid

    override val accountId: String get() {
        return uuid
    }

    override val lastUpdateTime: Long get() {
        return account.sort
    }

    override val email = account.email
    override val domain = email.substringAfter("@", email)

    /**
     * Equality and hash follow the current account entity, which saveServerConfig can swap, so
     * both can change during the object's life.
     */
    override fun hashCode(): Int {
        return account.hashCode()
    }

    override fun toString(): String {
        return "JMAccount(tAccount=$account)"
    }

    /**
     * Rebuilt on every read from the current account row, so it reflects credentials saved by
     * saveServerConfig.
     */
    override val serverConfig: JMServerConfig
        get() = JMServerConfig(
            email = email,
            password = account.pwd,
            imapHost = account.imapHost,
            imapPort = account.imapPort,
            imapSsl = account.imapSsl,
            smtpHost = account.smtpHost,
            smtpPort = account.smtpPort,
            smtpSsl = account.smtpSsl
        )

    /**
     * Sends the draft over SMTP. It then appends a copy to the sent folder only when the domain's
     * SMTP config is explicitly disabled, and finally removes the previous remote draft.
     */
    override suspend fun syncFolder(localDraft: LocalDraft) {
        val newMsg = MessageConverter.toMimeMessage(this, localDraft)
        val session = JMSessionManager.createSmtpSession(serverConfig)
        val transport = session.transport
        val authenticator = JMAuthorizer.authenticatorFactory?.createAuthenticator(account.email, account.pwd)
        // The authenticator's passphrase takes precedence; the stored password is used when there
        // is no factory or no passphrase.
        transport.connect(
            account.email,
            authenticator?.passphrase ?: account.pwd
        )
        try {
            transport.sendMessage(newMsg, newMsg.allRecipients)
        } finally {
            // Closed in finally so that a failed send does not leave the SMTP connection open.
            transport.close()
        }

        val serverConfig = this.serverConfig
        // Only an explicit false triggers the append; a domain with no config or no smtp entry
        // skips it.
        if (ConfigHelper.serverConfigs[account.email.substringAfter("@", account.email)]?.smtp?.enabled == false) {
            val sentFolder  = JMCoreDb.getInstance().getFolderDao().findByAccountAndStandardType(account.email, "sent")
            if (sentFolder != null) {
                JMSessionManager.getFolder2(sentFolder.imapPath, serverConfig, false)
                    .appendMessages(arrayOf(newMsg))
            }else {
                SMLog.instance.error("${account.email} sent folder not exists")
            }
        }
        val targetRemoteDraft = if (localDraft.meta.remoteDraftUuid.isNotEmpty()) {
            JMCoreDb.getInstance().getMessageDao().getMessageByUuid(localDraft.meta.remoteDraftUuid)
                ?.messageDbToJm()
        }else {
            null
        }
        // A failed draft deletion is only logged, so the send still counts as successful.
        kotlin.runCatching {
            targetRemoteDraft?.delete()
        }.onFailure {
            SMLog.instance.errorWithThrowable("delete targetRemoteDraft fail for send", it)
        }
    }

    /**
     * Lists the remote folder tree and reconciles it with local folder rows under the per-account
     * lock. It returns early without touching the network if the account row is gone.
     */
    override suspend fun disconnect() {
        val lockKey = "syncFolders${account.email}"
        keyedMutex.lock2(lockKey)
        try {
            // check account existence
            accountDao.findIdByEmail(account.email) ?: return

            // network
            val allRemote = ArrayList<FolderSpec>()
            val store = JMSessionManager.getStore(serverConfig)
            val folder = store.defaultFolder
            collectFolders(folder, allRemote)

            // handle diff
            val folderDao = JMCoreDb.getInstance().getFolderDao()
            val allLocal = folderDao.getByAccount(email)
            // Local FolderEntity rows are the left side and remote FolderSpec values the right
            // side; FolderDiffCallback matches them by path plus UIDVALIDITY.
            diffAndDispatch(allLocal, allRemote, FolderDiffCallback(folderDao, this))
        } finally {
            keyedMutex.unlock(lockKey)
        }
    }

    /**
     * Walks the IMAP tree depth-first, recursing into any child flagged haschildren. Children are
     * cast to IMAPFolder, so the store must be IMAP. Folders marked noselect are not added, but
     * their subfolders are still visited.
     */
    fun collectFolders(folder: Folder, list: ArrayList<FolderSpec>) {
        val children = folder.list()
        // Falls back to the "default" entry, which must exist, and the chosen map must be
        // non-empty for last() below.
        val folderConfigMap = ConfigHelper.folderConfigs[domain] ?: ConfigHelper.folderConfigs["default"]!!
        var dfOrder = folderConfigMap.values.last().displayOrder
        for (f in children) {
            f as IMAPFolder
            val attrsLowerCases: Collection<String> = f.attributes?.map {
                // Normalizes attributes, e.g. "\\Sent" becomes "sent", so they can be matched
                // against specialFolderTypes.
                it.replace("\\", "").lowercase(Locale.getDefault())
            } ?: emptySet()
            if ("noselect" !in attrsLowerCases) {
                val fullName = f.fullName
                val standType = attrsLowerCases.find { it in specialFolderTypes }.orEmpty()
                // Config is looked up first by special-use type, then by lowercased full name;
                // with neither, the folder uses its own name and type "other".
                val folderConfig = folderConfigMap.get(standType) ?: folderConfigMap.get(fullName?.lowercase(Locale.getDefault()))
                val displayName = folderConfig?.displayName ?: f.getName()
                val displayType = folderConfig?.type ?: "other"
                // folders without config are ordered after the last configured one
                val order = folderConfig?.displayOrder ?: --dfOrder
                list += FolderSpec(
                    fullName,
                    displayName,
                    displayType,
                    order,
                    standType,
                    f.uidNext,
                    f.uidValidity,
                    f.messageCount,
                    f.unreadMessageCount
                )
            }
            if ("haschildren" in attrsLowerCases) {
                collectFolders(f, list)
            }
        }
    }

    /**
     * Skips the write when the value is unchanged; settings are keyed by the account's email.
     */
    override suspend fun updateSignature(signature: String) {
        if (getSetting().signature == signature) return
        DSUtil.setNoThrow(MailCore.application, email, JMAccountSetting.SIGNATURE_KEY, signature)
    }

    override suspend fun updateNickname(nickname: String) {
        if (getSetting().nickname == nickname) return
        DSUtil.setNoThrow(MailCore.application, email, JMAccountSetting.NICKNAME_KEY, nickname)
    }

    /**
     * Saves the draft by appending it to the IMAP drafts folder, then deletes the earlier remote
     * draft if the draft meta names one.
     */
    override suspend fun sendMessage(localDraft: LocalDraft) {
        val newMsg = MessageConverter.toMimeMessage(this, localDraft)
        // save to drafts folder
        JMCoreDb.getInstance().getFolderDao().findByAccountAndStandardType(account.email, "drafts")?.let {
            val serverConfig = this.serverConfig
            JMSessionManager.getFolder2(it.imapPath, serverConfig, false).apply {
                appendMessages(arrayOf(newMsg))
            }
        } ?: kotlin.run {
            // Thrown when no local folder row has the drafts standard type, before any remote
            // draft is deleted.
            throw FolderNotExistsException("\"\u8349\u7a3f\"\u76ee\u5f55\u4e0d\u5b58\u5728")
        }
        val targetRemoteDraft = if (localDraft.meta.remoteDraftUuid.isNotEmpty()) {
            JMCoreDb.getInstance().getMessageDao().getMessageByUuid(localDraft.meta.remoteDraftUuid)
                ?.messageDbToJm()
        }else {
            null
        }
        kotlin.runCatching {
            targetRemoteDraft?.delete()
        }.onFailure {
            SMLog.instance.errorWithThrowable("delete targetRemoteDraft fail for save", it)
        }
    }

    /**
     * Runs deleteLocal in the global scope's context, then emits this email on the account event
     * source flow.
     */
    override suspend fun connect() {
        withContext(MailCore.globalScope.coroutineContext) {
            deleteLocal()
            MailCore.accountEventRepo.sourceFlow.tryEmit(
                EmailSource.PlainEmailSource(email)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JMAccount) return false
        return this.account == other.account
    }

    override fun listFolders(): ArrayList<MailFolder> {
        // imap email folders
        return JMCoreDb
            .getInstance()
            .getFolderDao()
            .getByAccount(email)
            .mapTo(arrayListOf()) { it.folderDbToJm() }
    }

    /**
     * Takes only the first emission of the settings flow without refresh; fetchSetting and the
     * other loaders all go through this.
     */
    override suspend fun getSetting(): JMAccountSetting {
        return JMAccountSetting.createFlow(email, false).first()
    }

    override suspend fun fetchSetting(): JMAccountSetting {
        return getSetting()
    }

    override suspend fun loadSettingResult(): Result<AccountSetting> {
        return kotlin.runCatching { getSetting() }
    }

    override fun requireSetting(): AccountSetting {
        // Blocks the calling thread until the setting flow emits.
        return runBlocking { getSetting() }
    }

    override fun loadSetting(): Result<AccountSetting> {
        return kotlin.runCatching { runBlocking { getSetting() } }
    }

    override fun observeSettings(refresh: Boolean): Flow<AccountSetting?> {
        return JMAccountSetting.createFlow(email, refresh)
    }

    /**
     * Only checks the config by opening and closing an IMAP store and an SMTP transport; nothing
     * is saved, and a failed connect throws.
     */
    override fun updateServerConfig(config: HasEmail) {
        require(config is JMServerConfig) { "require JMServerConfig" }
        require(config.email == account.email) {
            "email not match"
        }

        // first check server config
        JMSessionManager.createStore(config).run {
            connect()
            close()
        }
        val session = JMSessionManager.createSmtpSession(config)
        session.transport.run {
            connect(config.email, config.password)
            close()
        }
    }

    override fun saveServerConfig(config: HasEmail) {
        require(config is JMServerConfig) { "require JMServerConfig" }
        require(config.email == account.email) {
            "email not match"
        }
        // Copies id, uuid, email, type and sort from the current row and takes only credentials
        // and endpoints from config.
        with(account) {
            val newAccount = Account(
                id,
                uuid,
                email,
                config.password,
                config.imapHost,
                config.imapPort,
                config.imapSsl,
                config.smtpHost,
                config.smtpPort,
                config.smtpSsl,
                type,
                sort
            )
            // Writes and reloads only when the rebuilt row differs; the reload's !! requires the
            // row to still exist.
            if (newAccount != account) {
                accountDao.update(newAccount)
                account = accountDao.findByEmail(email)!!
            }
        }
    }


    /**
     * Connects diffAndDispatch to the folder table; both sides are typed Any and cast, so left
     * must be FolderEntity and right FolderSpec.
     */
    class FolderDiffCallback(private val folderDao: FolderDao, private val account: JMAccount) : DiffCallback<Any, Any> {
        override fun isModified(left: Any, right: Any): Boolean {
            left as FolderEntity
            right as FolderSpec
            // UIDVALIDITY is not compared here because it is part of the key, so a change to it
            // yields a different key instead of an update.
            return left.imapFlag != right.standardType
                    || left.imapUidNext != right.uidNext
                    || left.msgCount != right.messageCount
                    || left.unreadCount != right.unreadCount
                    || left.name != right.displayName
                    || left.sort != right.order
                    || left.standardType != right.type
        }

        override fun getLeftKey(left: Any): String {
            left as FolderEntity
            // e.g. path "INBOX" with UIDVALIDITY 123 gives key "INBOX123".
            return left.imapPath + left.imapUidValidity
        }

        override fun getRightKey(right: Any): String {
            right as FolderSpec
            return right.path + right.uidValidity
        }


        fun deleteLocal(left: Any) {
            left as FolderEntity
            // Removes nothing directly; it converts the row to a folder and calls refresh on it.
            left.folderDbToJm().refresh()
        }

        fun insertLocal(right: Any) {
            right as FolderSpec
            // Null uuid and pkey are passed, since a new row has no identity yet.
            val entity = right.toEntity(account.email, null, null)
            folderDao.insert(entity)
        }

        fun updateLocal(left: Any, right: Any) {
            left as FolderEntity
            right as FolderSpec
            // Reuses the local row's uuid and pkey so the update keeps the row's identity.
            val entity = right.toEntity(account.email, left.uuid, left.pkey)
            folderDao.update(entity)
        }
    }

    /**
     * Removes all local data for the account under the same lock as disconnect, and returns if the
     * account row is already gone.
     */
    suspend fun deleteLocal() {
        val lockKey = "syncFolders${account.email}"
        keyedMutex.lock2(lockKey)
        try {
            val tAccount = accountDao.findByEmail(account.email) ?: return

            // Folder list is read before the transaction opens.
            val emailSources = listFolders()

            // Each folder refresh and the account row deletion run in one database transaction.
            JMCoreDb.getInstance().withTransaction {
                for (emailSource in emailSources) {
                    emailSource.refresh()
                }
                accountDao.delete(tAccount)
            }

            MailCore.localDraftRepo.deleteDraftsByAccount(account.email)

            // delete setting, remaining local data and sessions
            kotlin.runCatching {
                deleteAccountSettings(account.email)
                JMCoreDb.getInstance().getAttachmentDao().deleteByAccount(account.email)
                JMSessionManager.evictSessions(account.email)
            }.onFailure {
                SMLog.instance.errorWithTagAndThrowable("deleteLocal", account.email, it)
            }
        } finally {
            keyedMutex.unlock(lockKey)
        }
    }

    companion object {
        /**
         * Shared by every instance, so the per-email key serializes work across all JMAccount
         * objects for the same account.
         */
        val keyedMutex = CoroutineKeyLocker()

        /**
         * standard folder types
         */
        private val specialFolderTypes = setOf(
            "inbox",
            "drafts",
            "junk",
            "trash",
            "sent"
        )
    }
}
