/*
 * Contract for one download source: blocking length lookup and file preparation on worker threads,
 * plus a suspending transfer that reports progress.
 */
package com.sina.mail.core.transfer.download

import androidx.annotation.WorkerThread

interface Downloader {
    
    @WorkerThread
    fun fetchFileLength(key: DownloadTask.Key2) : Long

    @WorkerThread
    fun prepareFile(key: DownloadTask.Key2)

    suspend fun download(key: DownloadTask.Key2, onProgress: ((currLen: Long) -> Unit)?)

    val errorMapper: (Throwable.() -> String)?

}
