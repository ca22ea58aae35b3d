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

    suspend fun setFlag(messages: List<MailMessage>, flag: Int, value: Boolean)

    /**
     * read defaults to false, so setRead(messages) with no second argument marks the messages
     * unread, not read; pass true explicitly to mark them read.
     */
    suspend fun setRead(messages: List<MailMessage>, read: Boolean = false)

    /**
     * Moves the messages to [folder].
     */
    suspend fun moveMessages(messages: List<MailMessage>, folder: MailFolder): Boolean

    /**
     * Deletes the messages with the given keys.
     */
    suspend fun deleteMessages(keys: List<MessageOperation.MessageKey>)

    /**
     * Deletes all messages.
     */
    suspend fun clearMessages()

    /**
     * Searches mail messages based on the specified keys.
     */
    fun searchMessages(region: MessageRegion, key: MsgSearchKey?): Flow<List<MailMessage>>
}
