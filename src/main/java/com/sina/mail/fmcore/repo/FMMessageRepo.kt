/*
 * Stores and queries mail messages in a local database for the message store: reads and live
 * observations go through the message DAO and are mapped to MailMessage, while moves, deletes,
 * flag and tag changes are grouped by folder and handed to FMFolder objects built from folder
 * entities. User operations are first saved as option rows by updateMessages, can be taken back by
 * insertMessages, and are later replayed by doHandleMessageOption, which turns option code 1 into
 * moves and code 2 into deletes. Search builds a raw SQL query with full-text matching, and a few
 * server calls go through the mail API with an authorization for the message's account.
 */
package com.sina.mail.fmcore.repo

import androidx.sqlite.db.SimpleSQLiteQuery
import mail.message.dao.MessageDao
import app.db.UnreadCountInFolder
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.core.repo.MessageStore
import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.MessageWithOptionEntity
import com.sina.mail.fmcore.database.entity.smMessageOptionToDbEntityMapper
import com.sina.mail.fmcore.database.entity.toMessage
import com.sina.mail.fmcore.database.migrate.MsgFtsMigrateHelper
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.TagModelPojo
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FMMessageRepo : MessageStore {

    /**
     * Assigned once in init, only after the full-text migration has run.
     */
    val messageDao: MessageDao

    init {
        // Runs before the DAO is taken, so the migration has finished before any query is issued
        // through messageDao.
        MsgFtsMigrateHelper().migrate(MailCore.application)
        messageDao = FMCoreDb.instance.messageDao
    }

    /**
     * The email argument is not used; the lookup is by uuid alone and yields null when no row
     * exists.
     */
    override fun findMessage(email: String, uuid: String): MailMessage? {
        return messageDao.getByUuid(uuid)?.toMessage()
    }

    /**
     * The flag filter picks which DAO query runs, the region picks its scope, and the keyword
     * filter is applied in memory after each emission is mapped.
     */
    override fun observeMessages(selection: MessageSelection): Flow<List<MailMessage>> {
        val region = selection.region

        // Declared var because the Flags branch merges the region's own flags into these.
        var flagsIn  : Int? = selection.flagFilter.flags
        var flagsOut : Int? = selection.flagFilter.noFlags

        // When there are no keywords, the per-message matches call is skipped entirely.
        val isUnfiltered = selection.msgFilter.hasNoKeywords

        val dbFlow: Flow<List<MessageEntity>> = when (region) {
            is MessageRegion.FolderType -> {
                // Each of the four combinations of present and absent flag sets maps to its own
                // DAO query.
                if (flagsIn != null && flagsOut != null) {
                    messageDao.observeByFolderTypesAndFlags(flagsIn, flagsOut, region.types)
                } else if (flagsIn != null) {
                    messageDao.observeByTypesAndFlags(flagsIn, region.types)
                } else if (flagsOut != null) {
                    messageDao.observeByFolderTypesExcluding(flagsOut, region.types)
                } else {
                    messageDao.observeByFolderTypes(region.types)
                }
            }

            is MessageRegion.FolderUuid -> {
                if (flagsIn != null && flagsOut != null) {
                    messageDao.observeByFolderFlagsExcluding(flagsIn, flagsOut, region.uuid)
                } else if (flagsIn != null) {
                    messageDao.observeByFolderAndFlags(flagsIn, region.uuid)
                } else if (flagsOut != null) {
                    messageDao.observeByFolderExcluding(flagsOut, region.uuid)
                } else {
                    messageDao.observeByFolder(region.uuid)
                }
            }

            is MessageRegion.Contact -> {
                val user = region.accountEmail
                val contact = region.contactEmail
                val contactFlow = if (region.received) {
                    messageDao.observeByFromAndTo(user, "\"" + contact + '"', "\"" + user + '"')
                } else {
                    messageDao.observeByFromAndTo(user, "\"" + user + '"', "\"" + contact + '"')
                }
                // contact messages are not filtered by the message filter
                return contactFlow.map { items -> items.map { it.toMessage() } }
            }

            is MessageRegion.Flags -> {

                // Region flags are OR'd into the filter's flags, so both sets must hold: filter
                // flags 1 and region flags 2 give flagsIn 3.
                if (region.flags != null) {
                    if (flagsIn == null) flagsIn = region.flags
                    else flagsIn = flagsIn or region.flags!!
                }

                if (region.noFlags != null) {
                    if (flagsOut == null) flagsOut = region.noFlags
                    else flagsOut = flagsOut or region.noFlags!!
                }

                if (flagsIn != null && flagsOut != null) {
                    messageDao.observeByFlagsExcluding(flagsIn, flagsOut)
                } else if (flagsIn != null) {
                    messageDao.observeByFlags(flagsIn)
                } else if (flagsOut != null) {
                    messageDao.observeByNoFlags(flagsOut)
                } else {
                    // Reached only when neither the filter nor the region supplies any flags.
                    throw IllegalArgumentException("should not happen")
                }
            }

            else -> throw IllegalArgumentException("$region")
        }

        // Non-matching messages become null and are then dropped, so the DAO's order is kept for
        // the rest.
        return dbFlow.map {
            it.map {
                val msg = it.toMessage()
                if (isUnfiltered || selection.msgFilter.matches(msg)) {
                    msg
                } else {
                    null
                }
            }.filterNotNull()
        }
    }

    /**
     * Groups by folder name and resolves each folder; messages already in a trash-type folder, or
     * all of them when forceDelete is set, are deleted, and the rest are moved to the trash
     * folder. A missing folder throws, and groups handled before it stay handled.
     */
    override suspend fun deleteMessages(messages: List<MailMessage>, forceDelete: Boolean) {

        if (messages.isEmpty()) return

        val folderDao = FMCoreDb.instance.folderDao

        for ((folderPath, msgItems) in messages.groupBy { it.folderName }) {
            val folderEntity = folderDao.load(folderPath)
            if (folderEntity == null) {
                throw FolderNotExistsException()
            }
            val folder = FMFolder(folderEntity)

            if (forceDelete || folder.folderEntity.standardType == "trash") {
                folder.deleteMessages(msgItems)
            } else {
                // The trash folder is looked up by the source folder's path together with the
                // "trash" standard type, and a missing one throws.
                val trashEntity = folderDao.getByStandardType(folder.path, "trash")
                    ?: throw FolderNotExistsException("\"已删除\"目录不存在")

                folder.moveMessages(msgItems, FMFolder(trashEntity))
            }

        }

    }

    /**
     * Returns true only when at least one group was actually moved; groups already in the target
     * folder are skipped, and an empty list returns false.
     */
    override suspend fun moveMessages(messages: List<MailMessage>, targetFolder: MailFolder): Boolean {

        if (messages.isEmpty()) return false

        var hasMoved = false

        messages.groupBy { it.folderName }.forEach { (folderPath, msgItems) ->
            if (folderPath != targetFolder.id) {
                // All messages in a group share one folder name, so the first message's folder
                // stands for the whole group.
                val folder = msgItems[0].folder ?: throw FolderNotExistsException()
                folder.moveMessages(msgItems, targetFolder)
                hasMoved = true
            }
        }

        return hasMoved
    }


    override suspend fun handleMessageOption(optionKeys: List<MessageOperation.MessageKey>) {

        if (optionKeys.isEmpty()) return

        // Looks up at most 500 uuids per query, so 1200 keys take three queries of 500, 500 and
        // 200.
        val messageWithOptionEntityList = optionKeys.chunked(500).flatMap {
            val uuids = it.mapTo(ArrayList()) { it.messageUuid }
            messageDao.getOptionMessagesByUuids(uuids)
        }

        doHandleMessageOption(messageWithOptionEntityList)
    }

    override suspend fun handlePendingMessageOptions() {
        // Replays every stored option row, not just those for a given set of messages.
        val messageWithOptionEntityList = messageDao.getOptionMessages()
        doHandleMessageOption(messageWithOptionEntityList)
    }

    suspend fun doHandleMessageOption(messageWithOptionEntityList : List<MessageWithOptionEntity>) {

        if (messageWithOptionEntityList.isEmpty()) return


        // Keyed by source and target folder uuid; the insertion order keeps moves replaying in the
        // order their first row was seen.
        val moveMessages = LinkedHashMap<Pair<String, String>, ArrayList<MailMessage>>()

        val forceDeleteMessages = ArrayList<MailMessage>()
        val deleteMessages = ArrayList<MailMessage>()

        messageWithOptionEntityList.forEach {
            val op = it.option
            val msgEntity = it.message

            // Option codes other than 1 and 2 are ignored.
            when (op) {
                // move
                1 -> {
                    val pair = Pair(msgEntity.folderUuid, it.targetFolderUuid)
                    moveMessages.getOrPut(pair) { ArrayList() }.add(msgEntity.toMessage())
                }

                // delete
                2 -> {

                    if (it.forceDelete) forceDeleteMessages.add(msgEntity.toMessage())
                    else                deleteMessages.add(msgEntity.toMessage())
                }
            }
        }

        // Only the target uuid is used here; moveMessages regroups by source folder itself, and a
        // group whose target folder no longer exists is skipped without error.
        for ((key, messages) in moveMessages) {
            val folderUuid = key.second
            val targetFolderEntity = FMCoreDb.instance.folderDao.load(folderUuid)

            if(targetFolderEntity != null) {
                moveMessages(messages, FMFolder(targetFolderEntity))
            }
        }

        // Runs after all moves, forced deletes before ordinary ones, which go to trash unless
        // already there.
        if (forceDeleteMessages.isNotEmpty())
            deleteMessages(forceDeleteMessages, forceDelete = true)

        if (deleteMessages.isNotEmpty())
            deleteMessages(deleteMessages, forceDelete = false)
    }



    /**
     * Maps every entity returned by getUnloadedDetails.
     */
    override fun loadMessages(): ArrayList<MailMessage> {
        return messageDao.getUnloadedDetails().mapTo(ArrayList()) { it.toMessage() }
    }

    /** Takes back the pending options of these messages (the list's undo): they show again and reach no server. */
    override fun insertMessages(optionKeys: List<MessageOperation.MessageKey>) {
        if (optionKeys.isEmpty()) return

        // Removed in one transaction, so either all option keys are taken back or none are.
        FMCoreDb.instance.runInTransaction {
            optionKeys.forEach { FMCoreDb.instance.messageOptionDao.delete(it.messageUuid) }
        }
    }



    /**
     * distinctUntilChanged on the entity keeps equal rows from re-emitting; the email argument is
     * not used.
     */
    override fun observeMessage(email: String, uuid: String): Flow<MailMessage?> {
        return messageDao.observeByUuid(uuid).distinctUntilChanged().map { it?.toMessage() }
    }



    /**
     * Groups by folder name and applies the flag change per folder; the first missing folder
     * throws, and earlier groups stay changed.
     */
    override suspend fun opMessagesFlag(messages: List<MailMessage>, flag: Int, enable: Boolean) {

        if (messages.isEmpty()) return

        SMLog.instance.infoWithTag("opFlag", "FMRepo opMessagesFlag start flag:$flag msgSize:" + messages.size + " " + Thread.currentThread())

        val folderDao = FMCoreDb.instance.folderDao

        for ((folderPath, msgItems) in messages.groupBy { it.folderName }) {
            val folderEntity = folderDao.load(folderPath)
            if (folderEntity == null) {
                throw FolderNotExistsException()
            }

            FMFolder(folderEntity).opMessagesFlag(msgItems, flag, enable)
        }

        SMLog.instance.infoWithTag("opFlag", "FMRepo opMessagesFlag end flag:$flag msgSize:" + messages.size + " " + Thread.currentThread())
    }

    /**
     * Saves each operation as an option row; these rows are what insertMessages deletes by message
     * uuid.
     */
    override fun updateMessages(options: List<MessageOperation>) {
        FMCoreDb.instance.messageOptionDao.insert(options.map(smMessageOptionToDbEntityMapper))
    }

    override fun observeMessageSummaries(): Flow<List<UnreadCountInFolder>> {
        return messageDao.observeUnreadCounts()
    }

    /**
     * The LEFT JOIN with "IS null" leaves out every message that still has a pending option row.
     */
    override fun searchMessages(region: MessageRegion, key: MsgSearchKey?): Flow<List<MailMessage>> {
        //language=sql
        val sqlBuilder = StringBuilder("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null ")
        val args = ArrayList<Any>()

        when(region) {

            is MessageRegion.FolderType -> {
                val accountEmail = region.accountEmail
                val folderTypes  = region.types

                val hasAccount = !accountEmail.isNullOrEmpty()
                val hasTypes = folderTypes.isNotEmpty()

                // A FolderType region must give at least an account or one folder type.
                if (!hasAccount && !hasTypes) throw IllegalArgumentException("should not happen")

                if (!accountEmail.isNullOrEmpty()) {
                    sqlBuilder.append("AND m.account = ? ")
                    args.add(accountEmail)
                }

                if (folderTypes.isNotEmpty()) {
                    sqlBuilder.append("AND m.folder_standard_type IN (" + folderTypes.joinToString(",") { "?" } + ") ")
                    args.addAll(folderTypes)
                }

            }

            is MessageRegion.FolderUuid -> {
                sqlBuilder.append("AND m.folder_uuid = ? ")
                args.add(region.uuid)
            }

            is MessageRegion.Flags -> {
                val flags = region.flags
                val noFlags = region.noFlags

                if (flags == null && noFlags == null) throw IllegalArgumentException("should not happen")

                if (flags != null) {
                    // Requires every bit of flags to be set: with flags 5, a message with flags 7
                    // matches (7 and 5 is 5) but one with flags 4 does not.
                    sqlBuilder.append("AND m.flags&? = ? ")
                    args.add(flags)
                    args.add(flags)
                }

                if (noFlags != null) {
                    // Excludes only messages having all the noFlags bits: with noFlags 3, flags 1
                    // is kept (1 and 3 is 1) while flags 7 is dropped.
                    sqlBuilder.append("AND m.flags&? != ? ")
                    args.add(noFlags)
                    args.add(noFlags)
                }

            }

            is MessageRegion.Contact -> {

                TODO()

            }
        }

        // A search key must be given here, and the non-null assertion throws if it is null.
        val keywordEntered = key!!.keyword
        // An empty keyword adds no full-text clause, so the whole region is returned by date.
        val keywordsList = if (keywordEntered.isNotEmpty()) TextTokenizerHelper.syncTokenize(keywordEntered) else null

        // Each token gets a trailing star for prefix matching, joined by spaces: tokens foo and
        // bar give "foo* bar*".
        val keywordsInPrefix =
            keywordsList?.joinToString(" ") { keyword ->
                keyword + "*"
            } ?: ""


        if (keywordsInPrefix.isNotEmpty()) {

            // quoted exact-match terms, matched against the address index
            val keywordsNotInPrefix =
                key.keywords?.takeIf{ it.isNotEmpty() }
                    ?.joinToString(" OR ") { keyword ->
                        "\"${keyword}\""
                    } ?: ""



            // The exact keywords are only considered when the tokenized keyword is non-empty; with
            // keywords a and b the address query is "\"a\" OR \"b\"", and a message matching
            // either index qualifies.
            if (keywordsNotInPrefix.isNotEmpty()) {
                sqlBuilder.append("AND m._id IN (SELECT f.rowid FROM message_fts f WHERE f.address_fts MATCH ? OR f.message_fts MATCH ?) ")
                args.add(keywordsNotInPrefix)
                args.add(keywordsInPrefix)
            } else {
                sqlBuilder.append("AND m._id IN (SELECT f.rowid FROM message_fts f WHERE message_fts MATCH ?) ")
                args.add(keywordsInPrefix)
            }
        }



        // Newest messages first.
        sqlBuilder.append("ORDER BY m.date DESC")

        val query = SimpleSQLiteQuery(sqlBuilder.toString(), args.toTypedArray())
        // Logs the finished SQL with its arguments.
        SMLog.instance.infoWithTag("fm-msg-query", query.sql + ", " + args)

        return messageDao
            .observeRaw(query)
            .map { items -> items.map(MessageEntity::toMessage) }
    }

    /**
     * Finds the message by server uid within a given account and folder path.
     */
    override fun findMessageByKey(uid: Long, email: String, folderPath: String): MailMessage? {
        return messageDao.getByAccountPathUid(uid, email, folderPath)?.toMessage()
    }




    /**
     * Asks the server for the withdrawal status of the message by its mid and returns the
     * response's data.
     */
    suspend fun getMessageWithdrawStatus(message: FMMessage)
        = FMApiManager.mailApi.getWithdrawnStatus(
            EmailAuthUtil.authorizeEmail(message.accountEmail),
            RequestKeyTag.UrlTag(message.accountEmail),
            message.entity.mid
        ).data


    /**
     * Sends a withdrawal request for the message's mid under its account's authorization and
     * returns the response's data.
     */
    suspend fun withdraw(message: FMMessage)
        = FMApiManager.mailApi.withdraw(
            EmailAuthUtil.authorizeEmail(message.accountEmail),
            RequestKeyTag.UrlTag(message.accountEmail),
            message.entity.mid
        ).data

    /**
     * Unlike the two calls above, this request passes no URL tag, only the authorization and the
     * mid.
     */
    suspend fun getTraceRecords(message: FMMessage)
        = FMApiManager.mailApi.getTrackRecords(EmailAuthUtil.authorizeEmail(message.accountEmail), message.entity.mid).data


    /**
     * Works per account rather than per message, with only the account's authorization.
     */
    suspend fun restoreOverSpaceMail(email: String)
        = FMApiManager.mailApi.restoreOverSpace(EmailAuthUtil.authorizeEmail(email)).data


    /**
     * Loads the folder by the message's folder uuid, throws if it is missing, and lets that folder
     * apply the tags.
     */
    suspend fun tagMessage(message: FMMessage, tags: List<TagModelPojo>) {
        SMLog.instance.infoWithTag("tagMessage", "FMRepo tagMessage start tag:" + tags.toString() + " " + Thread.currentThread())

        val folderEntity = FMCoreDb.instance.folderDao.load(message.entity.folderUuid) ?: throw FolderNotExistsException()

        FMFolder(folderEntity).tagMessages(message, tags)

        SMLog.instance.infoWithTag("opFlag", "FMRepo tagMessage end tag:" + tags.toString() + "  " + Thread.currentThread())

    }



}
