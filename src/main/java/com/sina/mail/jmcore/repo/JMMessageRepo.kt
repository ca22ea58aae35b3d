/*
 * Serves the mail app's message lists from JMCoreDb and records user operations against them.
 * Reads come from the message DAO as flows and are converted to MailMessage through messageDbToJm.
 * Undoable operations are stored as rows in the message option table and carried out later by
 * runOptions, which moves or deletes each message and then drops its row. Flag, move and delete
 * calls group messages by folderName and hand each group to the JMFolder loaded for that uuid.
 * searchMessages builds its own SQL, so it states the option exclusion explicitly.
 */
package com.sina.mail.jmcore.repo

import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.UnreadCountInFolder
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.repo.MessageStore
import com.sina.mail.jmcore.JMFolder
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.MessageWithOption
import com.sina.mail.jmcore.database.entity.SM_MESSAGE_OPTION_TO_DB_ENTITY_MAPPER
import com.sina.mail.jmcore.database.entity.folderDbToJm
import com.sina.mail.jmcore.database.entity.messageDbToJm
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The messages of the IMAP/SMTP accounts, as stored in JMCoreDb by JMFolder's sync. A message with
 * a pending option (a move or delete not yet done on the server) is left out of every list.
 */
class JMMessageRepo : MessageStore {

    /**
     * A getter, not a stored value: every use calls JMCoreDb.getInstance() again, so the repo
     * caches no DAO of its own.
     */
    private val messageDao get() = JMCoreDb.getInstance().getMessageDao()

    override fun observeMessages(selection: MessageSelection): Flow<List<MailMessage>> {
        // These are vars because the Flags region ORs its own masks into them below.
        var flagsIn = selection.flagFilter.flags
        var flagsOut = selection.flagFilter.noFlags
        // Each region picks one of four DAO queries, depending on which of the required and
        // excluded masks are present.
        val dbFlow: Flow<List<MessageEntity>> = when (val region = selection.region) {
            is MessageRegion.FolderType -> when {
                flagsIn != null && flagsOut != null ->
                    messageDao.observeMessagesByTypesAndFlags(flagsIn, flagsOut, region.types)
                flagsIn != null -> messageDao.observeMessagesByTypesAndFlag(flagsIn, region.types)
                flagsOut != null -> messageDao.observeMessagesByTypesWithoutFlag(flagsOut, region.types)
                else -> messageDao.observeMessagesByTypes(region.types)
            }
            is MessageRegion.FolderUuid -> when {
                flagsIn != null && flagsOut != null ->
                    messageDao.observeMessagesByFolderFlags(flagsIn, flagsOut, region.uuid)
                flagsIn != null -> messageDao.observeMessagesByFolderAndFlags(flagsIn, region.uuid)
                flagsOut != null -> messageDao.observeMessagesByFolderWithoutFlag(flagsOut, region.uuid)
                else -> messageDao.observeMessagesByFolder(region.uuid)
            }
            is MessageRegion.Contact -> {
                // The early return below skips the msgFilter keyword filter that other regions get
                // at the end.
                val user = region.accountEmail
                val contact = region.contactEmail
                // The received flag decides whether user or contact takes the second argument
                // position and which one takes the third.
                return (if (region.received) messageDao.searchUnreadMessages(user, contact, user)
                else messageDao.searchUnreadMessages(user, user, contact)).map { list -> list.map { it.messageDbToJm() } }
            }
            is MessageRegion.Flags -> {
                // Region masks are merged with the selection's masks by OR. For example,
                // flagFilter.flags 1 and region.flags 4 give 5. If neither side gives any mask,
                // the call throws.
                region.flags?.let { flagsIn = (flagsIn ?: 0) or it }
                region.noFlags?.let { flagsOut = (flagsOut ?: 0) or it }
                // The vars are captured and changed inside lambdas, so they cannot be smart-cast;
                // copying them into vals lets the null checks below narrow them.
                val fIn = flagsIn
                val fOut = flagsOut
                when {
                    fIn != null && fOut != null -> messageDao.observeMessagesByFlagRange(fIn, fOut)
                    fIn != null -> messageDao.observeMessagesByFlag(fIn)
                    fOut != null -> messageDao.observeMessagesWithoutFlag(fOut)
                    else -> throw IllegalArgumentException("no flags in $selection")
                }
            }
            else -> throw IllegalArgumentException("unsupported region $region")
        }
        // The keyword filter runs in memory on each emission after mapping; hasNoKeywords
        // short-circuits it.
        return dbFlow.map { list ->
            list.map { it.messageDbToJm() }
                .filter { selection.msgFilter.hasNoKeywords || selection.msgFilter.matches(it) }
        }
    }

    override fun observeMessageSummaries(): Flow<List<UnreadCountInFolder>> = messageDao.observeUnreadCount()

    override fun loadMessages(): ArrayList<MailMessage> =
        messageDao.getUnloadedMessages().mapTo(ArrayList()) { it.messageDbToJm() }

    /**
     * Repeated equal rows are dropped before mapping, so observers see only real changes.
     * accountEmail is not used in the lookup.
     */
    override fun observeMessage(accountEmail: String, uuid: String): Flow<MailMessage?> =
        messageDao.observeMessageByUuid(uuid).distinctUntilChanged().map { it?.messageDbToJm() }

    override fun findMessage(accountEmail: String, uuid: String): MailMessage? =
        messageDao.getMessageByUuid(uuid)?.messageDbToJm()

    /** The message of this [uid] in the folder at [folderPath] (a push names a mail so). */
    override fun findMessageByKey(uid: Long, email: String, folderPath: String): MailMessage? =
        JMCoreDb.getInstance().getFolderDao().findByAccountAndImapPath(email, folderPath)
            ?.let { messageDao.getMessageByImapUid(uid, it.uuid) }?.messageDbToJm()

    /** Takes back the pending options of these messages (the list's undo): they show again and reach no server. */
    override fun insertMessages(messages: List<MessageOperation.MessageKey>) {
        val optionDao = JMCoreDb.getInstance().getMessageOptionDao()
        messages.forEach { optionDao.delete(it.messageUuid) }
    }

    override fun updateMessages(operations: List<MessageOperation>) {
        // An empty list returns before any DAO is touched.
        if (operations.isEmpty()) return
        JMCoreDb.getInstance().getMessageOptionDao().insert(operations.map(SM_MESSAGE_OPTION_TO_DB_ENTITY_MAPPER))
    }

    override suspend fun opMessagesFlag(messages: List<MailMessage>, flag: Int, enable: Boolean) {
        // folderName is used as the folder uuid. If a folder is missing, requireFolder throws, and
        // groups handled earlier stay done.
        for ((folderUuid, items) in messages.groupBy { it.folderName }) {
            requireFolder(folderUuid).opMessagesFlag(items, flag, enable)
        }
    }

    override suspend fun moveMessages(messages: List<MailMessage>, folder: MailFolder): Boolean {
        for ((folderUuid, items) in messages.groupBy { it.folderName }) {
            requireFolder(folderUuid).moveMessages(items, folder)
        }
        // This always returns true; failures surface as exceptions.
        return true
    }

    /**
     * Messages already in the trash, or with [forceDelete], are deleted; the others are moved to
     * their account's trash folder.
     */
    override suspend fun deleteMessages(messages: List<MailMessage>, forceDelete: Boolean) {
        for ((folderUuid, items) in messages.groupBy { it.folderName }) {
            val folder = requireFolder(folderUuid)
            // The trash folder is looked up again for each group, by the group folder's account
            // and the standard type "trash".
            val trash = JMCoreDb.getInstance().getFolderDao()
                .findByAccountAndStandardType(folder.accountEmail, "trash")?.folderDbToJm()
            // Messages are deleted outright when forced, when the account has no trash, or when
            // the group is already in the trash. Inbox items with a trash folder and no force are
            // moved instead.
            if (forceDelete || trash == null || trash.folderKey == folderUuid) {
                items.forEach { it.delete() }
            } else {
                folder.moveMessages(items, trash)
            }
        }
    }

    override suspend fun handleMessageOption(optionKeys: List<MessageOperation.MessageKey>) {
        if (optionKeys.isEmpty()) return
        // Only rows for the given uuids are loaded, and each is run like a pending option.
        runOptions(messageDao.getMessagesWithOptionsByUuids(optionKeys.mapTo(ArrayList()) { it.messageUuid }))
    }

    override suspend fun handlePendingMessageOptions() {
        runOptions(messageDao.getMessagesWithOptions())
    }

    /** Option 1 moves the message to its target folder, option 2 deletes it; then the option goes. */
    private suspend fun runOptions(rows: List<MessageWithOption>) {
        val optionDao = JMCoreDb.getInstance().getMessageOptionDao()
        for (row in rows) {
            val message = row.message.messageDbToJm()
            when (row.option) {
                // If the target folder no longer exists, nothing is moved. The option row is still
                // removed below.
                1 -> JMCoreDb.getInstance().getFolderDao().load(row.targetFolderUuid)?.folderDbToJm()
                    ?.let { moveMessages(listOf(message), it) }
                // forceDelete comes from the option row, so a queued forced delete stays forced.
                2 -> deleteMessages(listOf(message), row.forceDelete)
            }
            // The row goes after its action, whatever the option value was. If the action throws,
            // the row stays and the loop stops.
            optionDao.delete(row.message.uuid)
        }
    }

    override fun searchMessages(region: MessageRegion, key: MsgSearchKey?): Flow<List<MailMessage>> {
        // The LEFT JOIN with IS null keeps only messages that have no option row.
        val sql = StringBuilder(
            "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null"
        )
        val args = ArrayList<Any>()
        when (region) {
            is MessageRegion.FolderType -> {
                // A null or empty account searches every account.
                if (!region.accountEmail.isNullOrEmpty()) {
                    sql.append(" AND m.account = ?"); args += region.accountEmail!!
                }
                if (region.types.isNotEmpty()) {
                    // One placeholder per type. For example, two types give "IN (?,?)", bound in
                    // the same order.
                    sql.append(" AND m.folder_standard_type IN (").append(region.types.joinToString(",") { "?" }).append(")")
                    args.addAll(region.types)
                }
            }
            is MessageRegion.FolderUuid -> {
                sql.append(" AND m.folder_uuid = ?"); args += region.uuid
            }
            else -> {}
        }
        // A null key or empty keyword leaves only the option and region conditions.
        val keyword = key?.keyword.orEmpty()
        if (keyword.isNotEmpty()) {
            sql.append(" AND (m.subject LIKE ? OR m.sketch LIKE ? OR m.sm_from LIKE ? OR m.sm_to LIKE ?")
            // One bound pattern for each of the four LIKE columns, in the order they were
            // appended.
            repeat(4) { args += "%$keyword%" }
            // Or the full-text index (bodies included) holds each of the keyword's words as a prefix, once the segmenter is bound.
            val terms = TextTokenizerHelper.syncTokenize(keyword).orEmpty().joinToString(" ") { "$it*" }
            // A null or empty token list leaves the search to LIKE alone. Tokens ["foo","bar"]
            // become "foo* bar*".
            if (terms.isNotEmpty()) {
                sql.append(" OR m._id IN (SELECT rowid FROM message_fts WHERE message_fts MATCH ?)"); args += terms
            }
            // This closes the group opened by the LIKE clause, so the OR cannot escape past the
            // option and region conditions.
            sql.append(")")
        }
        sql.append(" ORDER BY m.date DESC")
        // args matches the placeholders in the order the clauses were appended.
        return messageDao.observeByRawQuery(SimpleSQLiteQuery(sql.toString(), args.toArray()))
            .map { list -> list.map { it.messageDbToJm() } }
    }

    /**
     * Loads the folder by uuid and converts it. A missing folder raises FolderNotExistsException.
     */
    private fun requireFolder(folderUuid: String): JMFolder =
        JMCoreDb.getInstance().getFolderDao().load(folderUuid)?.folderDbToJm() ?: throw FolderNotExistsException()
}
