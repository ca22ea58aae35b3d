/*
 * Wraps HttpDownloader for one-shot downloads. The URL comes from the key's extInfo, no custom
 * headers are sent, the hash check always passes, and range support is NEGATIVE, so the body is
 * written from the start instead of appended.
 */
package com.sina.mail.core.transfer.download.impl

import com.sina.mail.core.transfer.download.DownloadTask
import com.sina.mail.core.transfer.download.Downloader
import java.io.File
import okhttp3.OkHttpClient

/**
 * http downloader that isn't resumeble
 */
class SimpleHttpDownloader(private val okHttpClient: OkHttpClient) : Downloader {

    override val errorMapper: (Throwable.() -> String)? = null

    /**
     * Built on first use; it passes this class's null errorMapper through.
     */
    private val realDownloader: HttpDownloader by lazy {
        HttpDownloader(
            object : HttpDownloader.DownloadHooks {
                override fun verifyHash(
                    key: DownloadTask.Key2,
                    tmpFile: File,
                    etag: String?
                ) : Boolean {
                    // A temp file that matches the recorded remote length is accepted as complete
                    // without checking its content.
                    return true
                }

                override fun getHttpInfo(key: DownloadTask.Key2): HttpDownloader.HttpInfo {
                    return HttpDownloader.HttpInfo(
                        urL = key.extInfo,
                        rangeSupport = HttpDownloader.RangeSupport.NEGATIVE,
                        customHeader = null
                    )
                }

                override fun getClient(key: DownloadTask.Key2) = okHttpClient
            },
            errorMapper
        )
    }

    override fun fetchFileLength(key: DownloadTask.Key2): Long = realDownloader.fetchFileLength(key)

    override fun prepareFile(key: DownloadTask.Key2) {
        realDownloader.prepareFile(key)
    }

    override suspend fun download(key: DownloadTask.Key2, onProgress: ((Long) -> Unit)?) {
        realDownloader.download(key, onProgress)
    }
}
