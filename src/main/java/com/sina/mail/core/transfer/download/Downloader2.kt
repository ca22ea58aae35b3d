package com.sina.mail.core.transfer.download

import androidx.annotation.WorkerThread

interface Downloader2 {
    
    /**
     * Blocking call; keep it off the main thread.
     */
    @WorkerThread
    fun fetchFileLength(key: DownloadTask.Key) : Long

    @WorkerThread
    fun prepareFile(key: DownloadTask.Key)

    suspend fun download(key: DownloadTask.Key, onProgress: ((currLen: Long) -> Unit)?)

    /**
     * Null means failures are recorded with an empty message.
     */
    fun getErrorMapper() : ((Throwable) -> String)?

}
