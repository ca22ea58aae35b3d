/*
 * Single-method interface that builds a Downloader for a given task key.
 */
package com.sina.mail.core.transfer.download

fun interface DownloaderFactory {

    fun createDownloader(key: DownloadTask.Key2) : Downloader

}
