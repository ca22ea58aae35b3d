/*
 * Holds a single app-wide downloader that runs on the shared FMApiManager OkHttp client.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.transfer.download.impl.SimpleHttpDownloader
import com.sina.mail.fmcore.rest.FMApiManager

object DownloadHolder {
    val downloader = SimpleHttpDownloader(FMApiManager.okHttpClient)
}
