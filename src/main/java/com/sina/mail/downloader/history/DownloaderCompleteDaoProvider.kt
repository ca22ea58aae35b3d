/*
 * Hands out the DAO of the shared DownloadDb as a no-argument function, opening the database on
 * its first call.
 */
package com.sina.mail.downloader.history

import app.download.dao.DownloadDao
import com.sina.mail.downloader.db.DownloadDb

object DownloaderCompleteDaoProvider : ()-> DownloadDao {
    override fun invoke(): DownloadDao {
        return DownloadDb.INSTANCE.dao()
    }
}
