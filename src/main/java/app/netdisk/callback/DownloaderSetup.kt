/*
 * Configures the shared Downloader once, when the DownloaderSetup object is first used: it hands
 * Downloader.init the application instance, an HTTP logging interceptor set to log request bodies,
 * and a DInfoProviderImpl, then routes the downloader's log calls to SMLogger.
 */
package app.netdisk.callback

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.netdisk.download.DInfoProviderImpl
import com.sina.mail.downloader.Downloader

object DownloaderSetup {

    init {
        val logger = SMLogger("D_API-")
        val httpLoggingInterceptor =
            HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.REQUEST_BODY }
        Downloader.init(
            MailApp.getInstance(),
            httpLoggingInterceptor,
            DInfoProviderImpl()
        )

        // Debug messages are dropped, info messages go to logDebug, and errors are logged as a
        // throwable under the tag and message joined by an underscore.
        Downloader.logger = object : Downloader.Logger {

            override fun debug(tag: String, msg: String, throwable: Throwable?) {
            }

            override fun info(tag: String, msg: String) {
                SMLogger.getInstance().logDebug(tag, msg)
            }

            override fun error(tag: String, msg: String, throwable: Throwable?) {
                SMLogger.getInstance().logThrowable("${tag}_$msg", throwable)
            }
        }
    }
}
