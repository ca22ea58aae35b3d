package com.sina.mail.core

import androidx.annotation.WorkerThread

interface MailFolder {
    val id: String

    val name: String

    val path: String

    val displayName: String

    /**
     * Blocking refresh, so the annotation requires calling it off the main thread.
     */
    @WorkerThread
    fun refresh()

    suspend fun delete()

    suspend fun moveMessages(
        messages: List<MailMessage>,
        newFolder: MailFolder
    )

    /**
     * Counts unread messages that carry the given flag bits.
     */
    suspend fun countUnread(flags: Int): Int

    suspend fun markAll(flags: Int)
}
