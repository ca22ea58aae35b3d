/*
 * Supplies the transfer core with a downloader for each download task key, chosen by the key's
 * refType. A refType outside 1 to 3 makes createDownloader throw IllegalArgumentException with no
 * message.
 */
package downloader

import com.sina.mail.controller.netdisk.download.imapAttDownloader
import com.sina.mail.controller.netdisk.download.httpAttDownloader
import com.sina.mail.core.transfer.download.Downloader
import com.sina.mail.core.transfer.download.DownloadTask

class DownloaderFactory: com.sina.mail.core.transfer.download.DownloaderFactory {

    override fun createDownloader(key: DownloadTask.Key2): Downloader {
        // ref types 1 and 2 are fetched over HTTP, 3 from IMAP
        return when (key.refType) {
            1, 2 -> httpAttDownloader
            3 -> imapAttDownloader
            else -> throw IllegalArgumentException()
        }
    }

}
