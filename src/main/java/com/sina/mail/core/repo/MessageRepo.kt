package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import app.db.UnreadCountInFolder
import com.sina.mail.core.MailFolder
import com.sina.mail.core.MailMessage
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.core.MsgSearchKey
import kotlinx.coroutines.flow.Flow

/**
 * Sim Mail Message
 */
interface MessageRepo {

    /**
     * Returns a Flow of a mail list in the specified scope.
     */
    fun observeMessages(selection: MessageSelection): Flow<List<MailMessage>>

    /**
     * Returns a Flow of [UnreadCountInFolder] items.
     */
    fun observeMessageSummaries(): Flow<List<UnreadCountInFolder>>

    /**
     * Loads all messages.
     */
    @WorkerThread
    fun loadMessages(): ArrayList<MailMessage>

    /**
     * Returns a Flow of a message.
     */
    fun observeMessage(accountEmail: String, uuid: String): Flow<MailMessage?>

    /**
     * Finds a single message by UUID.
     */
    @WorkerThread
    fun findMessage(accountEmail: String, uuid: String): MailMessage?

    /**
     * Inserts messages.
     */
    @WorkerThread
    fun insertMessages(messages: List<MessageOperation.MessageKey>)

    /**
     * Applies the given operations to the messages.
     */
    @WorkerThread
    fun updateMessages(operations: List<MessageOperation>)

    suspend fun opMessagesFlag(messages: List<MailMessage>, flag: Int, enable: Boolean)

    /**
     * Carries out the pending options (moves, deletes) of the messages with the given keys.
     */
    suspend fun handleMessageOption(optionKeys: List<MessageOperation.MessageKey>)

    /**
     * Moves the messages to [folder].
     */
    suspend fun moveMessages(messages: List<MailMessage>, folder: MailFolder): Boolean

    /**
     * Deletes the messages; [forceDelete] removes them for good instead of moving them to trash.
     */
    suspend fun deleteMessages(messages: List<MailMessage>, forceDelete: Boolean)

    /**
     * Carries out every pending message option.
     */
    suspend fun handlePendingMessageOptions()

    /**
     * Searches mail messages based on the specified keys.
     */
    fun searchMessages(region: MessageRegion, key: MsgSearchKey?): Flow<List<MailMessage>>
}
