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
     * Loads up to [count] older messages from the server; returns how many, -1 when nothing is
     * stored yet to page from.
     */
    suspend fun loadMore(count: Int): Int

    /** Fetches the newest [count] messages from the server and brings the stored ones in line. */
    suspend fun refresh(count: Int)
}
