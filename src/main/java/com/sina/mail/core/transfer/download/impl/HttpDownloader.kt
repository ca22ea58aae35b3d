/*
 * Downloads an HTTP resource into a sibling temp file and renames it onto the target path once its
 * length and hash checks pass; a partial temp file is resumed with a Range header. The caller's
 * DownloadHooks supply the URL, the range policy, extra headers, the OkHttp client and the hash
 * check. Each task's ETag is kept in the "http_download_info" DataStore under "<refId>-etag", and
 * the remote length is kept in downloadTaskDao. A changed ETag between attempts discards the temp
 * file. prepareFile clears the ETag and temp file for a fresh start, and fetchFileLength reports
 * the bytes already in the temp file.
 */
package com.sina.mail.core.transfer.download.impl

import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.MailCore
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.transfer.download.DownloadTask
import com.sina.mail.core.transfer.download.Downloader
import com.sina.mail.core.transfer.download.HttpDownloadException
import com.sina.mail.core.utils.copyWithProgress
import okhttp3.internal.headersContentLength
import java.io.File
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 支持断点下载的http下载器
 */
class HttpDownloader(
    val hooks: DownloadHooks,
    override val errorMapper: (Throwable.() -> String)?
) : Downloader {

    /**
     * POSITIVE and NEGATIVE fix whether the body is appended to the temp file; UNKNOWN decides
     * from the response headers.
     */
    enum class RangeSupport { POSITIVE, NEGATIVE, UNKNOWN; }

    /**
     * Measures the temp file, not the target; File.length() gives 0 when the file is missing, so a
     * task with no partial data reports 0.
     */
    override fun fetchFileLength(key: DownloadTask.Key2): Long {
        return getTempFile(targetFile = File(key.targetFilePath)).length()
    }

    /**
     * With no stored ETag and no temp file, the next download takes the first-download branch and
     * records a fresh ETag and Content-Length.
     */
    override fun prepareFile(key: DownloadTask.Key2) {
        removeEtag(refId = key.refId)
        val tmpFile = getTempFile(targetFile = File(key.targetFilePath))
        if (tmpFile.exists()) tmpFile.delete()
    }

    /**
     * Cancellation checkpoints return without throwing and leave the temp file in place, so a
     * later call can resume from it.
     */
    override suspend fun download(key: DownloadTask.Key2, onProgress: ((Long) -> Unit)?) {
        // <editor-fold desc="获取 HttpInfo">
        val httpInfo = hooks.getHttpInfo(key) ?: throw HttpDownloadException(1)
        // A null HttpInfo from the hooks is thrown as code 1 before any file is touched.
        LOG.debug(httpInfo.toString())

        if (!coroutineContext.isActive) return
        // </editor-fold>

        // <editor-fold desc="targetFile 和 tmpFile: 准备">
        val targetFile = File(key.targetFilePath)

        // 删除已存在的目标文件
        if (targetFile.exists()) targetFile.delete()

        // A target path with no parent directory throws IOException; otherwise any missing parent
        // directories are created.
        targetFile.parentFile?.apply {
            if (!exists()) mkdirs()
        } ?: throw IOException("getParentFile is null! ${targetFile.absolutePath}")

        val tmpFile = getTempFile(targetFile)

        if (tmpFile.isDirectory) {
            require(false) { "file is dir" }
        }
        // </editor-fold>

        var tmpFileLength = if(tmpFile.exists()) tmpFile.length() else 0L
        // Becomes false only when an existing temp file already has the recorded remote length and
        // passes verifyHash; then only the rename below runs.
        var shouldDownload = true

        // <editor-fold desc="请求 Builder: 准备">
        val requestBuilder = Request.Builder().url(httpInfo.urL)

        // An empty stored string is turned into null here, so it counts the same as no ETag.
        val storedEtag = DSUtil.getSyncNoThrow(
            application = MailCore.application,
            dsName = "http_download_info",
            key = stringPreferencesKey("${key.refId}-etag")
        ).getOrNull().takeIf { !it.isNullOrEmpty() }

        // Recorded only when a download starts from byte 0, so it is the full remote size and not
        // the size of a 206 partial body.
        val storedContentLength = SMCommonCoreDb.instance.downloadTaskDao.getRemoteFileLength(key.refId)

        // Example: recorded length 10000 and temp file 10000 bytes. If the hash passes, the
        // network is skipped; if it fails, the file is deleted and the download restarts from 0.
        if (storedContentLength != null &&
            storedContentLength > 0 &&
            storedContentLength == tmpFile.length()
        ) {
            if (hooks.verifyHash(key, tmpFile, storedEtag)) {
                LOG.debug("verifyHash succeed for current tmpFile")
                shouldDownload = false
            } else {
                tmpFile.delete()
                tmpFileLength = 0L
            }
        }

        if (shouldDownload) {
            // <editor-fold desc="请求 Builder: 断点续传头">
            if (tmpFileLength > 0) {
                /**
                 * Range 遵循 HTTP 协议规范，不要包含额外空格或特殊字符的断点位置
                 *
                 * 以“bytes=”开头，并包括一个连字符（-），其中包括开始位置和可选的之后结束位置
                 *
                 * 可用格式如下：
                 *
                 * - 开头部分： "bytes=12345-"
                 * - 完整范围： "bytes=12345-67890"
                 */
                requestBuilder.addHeader("Range", "bytes=${tmpFileLength}-")
            }
            // </editor-fold>

            // <editor-fold desc="请求 Builder: customHeader">
            if (!httpInfo.customHeader.isNullOrEmpty()) {
                // addHeader appends and does not replace, so a custom header with an existing name
                // is sent as an extra value.
                httpInfo.customHeader.forEach {
                    requestBuilder.addHeader(it.key, it.value)
                }
            }
            // </editor-fold>

            if (!coroutineContext.isActive) return
            // </editor-fold>

            val call = hooks.getClient(key).newCall(requestBuilder.build())

            // execute() is synchronous and blocks the calling thread until the response headers
            // arrive.
            val resp = call.execute()
            LOG.debug("download response got")
            if (!resp.isSuccessful) {
                // 416 means the requested offset is not satisfiable, so the temp file is dropped
                // and the next attempt starts from byte 0; the status code is carried in the
                // exception message.
                if (resp.code == 416) {
                    tmpFile.delete()
                }
                resp.close()
                call.cancel()
                throw HttpDownloadException(2, "${resp.code}")
            }

            // <editor-fold desc="Etag 校验">
            val contentLength = resp.headersContentLength()

            // A missing ETag header is stored and compared as an empty string.
            val respEtag = resp.header("ETag") ?: ""
            // First-download branch: records the length and ETag. OkHttp's helper yields -1 when
            // Content-Length is absent, and the later > 0 checks treat that as no recorded length.
            // Example: stored "a1", response "a2" → the new ETag is saved, the temp file is
            // deleted and code 3 is thrown, so a retry starts clean.
            if (storedEtag == null && tmpFileLength == 0L) {
                // 忽略tmpFile存在而无ETag存储的情况
                SMCommonCoreDb.instance.downloadTaskDao.updateRemoteFileLength(contentLength, key.refId)
                saveEtag(key.refId, respEtag)
                LOG.debug("cache ETag:$respEtag, Content-Length:$contentLength")

            } else if (storedEtag != null && storedEtag != respEtag) {
                saveEtag(key.refId, respEtag)
                tmpFile.delete()
                resp.close()
                throw HttpDownloadException(3)
            }
            // </editor-fold>

            // <editor-fold desc="Body: 准备">
            require(resp.body != null) {
                // A response without a body is reported as code 2 with the message "body null".
                throw HttpDownloadException(2, "body null")
            }

            // Cancelling the call after the headers have been read stops the body transfer; the
            // response is not read.
            if (!coroutineContext.isActive) {
                call.cancel()
                LOG.debug("Cancel call with coroutine inactive")
                return
            }
            // </editor-fold>

            // <editor-fold desc="将body流拷贝到tmpFile">
            val respSupportRange = when (httpInfo.rangeSupport) {
                RangeSupport.POSITIVE -> true
                RangeSupport.NEGATIVE -> false
                RangeSupport.UNKNOWN -> {
                    val headers = resp.headers
                    headers["Accept-Ranges"] == "bytes" || !headers["Content-Range"].isNullOrEmpty()
                }
            }
            LOG.debug("respSupportRange:${respSupportRange}")

            // Progress counts from the resume offset when appending: 4096 bytes already on disk
            // plus 1024 received reports 5120. A rewrite from the start counts from 0.
            var progress = if (respSupportRange) tmpFileLength else 0L
            resp.body!!.byteStream().copyWithProgress(tmpFile, respSupportRange) {
                progress += it
                onProgress?.invoke(progress)
            }
            // </editor-fold>

            if (!coroutineContext.isActive) return

            // <editor-fold desc="缓存文件结尾数据长度比对: ContentLength">
            if (storedContentLength != null &&
                storedContentLength > 0 &&
                tmpFile.length() != storedContentLength) {
                // Compares against the length read before this request, so the check is skipped on
                // a first download, where nothing was recorded yet. A mismatch deletes the temp
                // file and throws code 6.
                LOG.error("cache:${tmpFile.length()}, contentLength:$storedContentLength")
                tmpFile.delete()
                throw HttpDownloadException(6)
            }
            // </editor-fold>

            // <editor-fold desc="hash 校验">
            if (!hooks.verifyHash(key, tmpFile, storedEtag)) {
                // Dropping the ETag makes the retry behave as a first download, which records the
                // response's ETag and length again.
                removeEtag(key.refId)
                tmpFile.delete()
                throw HttpDownloadException(5)
            }
            // </editor-fold>
        }

        // File.renameTo signals failure by returning false, not by throwing; the temp file then
        // stays and code 7 is thrown. On success the ETag is removed, but the recorded remote
        // length is kept.
        if (!tmpFile.renameTo(targetFile)) {
            // <editor-fold desc="移动缓存文件到存储目标">
            throw HttpDownloadException(7)
            // </editor-fold>
        } else {
            removeEtag(key.refId)
        }
    }


    /**
     * Example: /d/x.pdf maps to /d/x.pdf.htdtmp in the same directory. A directory at that path is
     * deleted recursively so the path can be used as a regular file.
     */
    fun getTempFile(targetFile: File): File {
        // 保存正在下载的文件
        val file = File(targetFile.parentFile, "${targetFile.name}.htdtmp")
        if (file.exists() && file.isDirectory) {
            file.deleteRecursively()
        }
        return file
    }


    /**
     * EtagCache Hooks
     */
    interface DownloadHooks {
        /**
         * Callback from IO Thread.
         */
        @WorkerThread
        fun verifyHash(key: DownloadTask.Key2, tmpFile: File, etag: String?): Boolean

        /**
         * Callback from IO Thread.
         */
        @WorkerThread
        fun getHttpInfo(key: DownloadTask.Key2): HttpInfo?

        /**
         * @return 下载使用的 [OkHttpClient]
         */
        fun getClient(key: DownloadTask.Key2): OkHttpClient
    }


    /**
     * Equality and hashCode cover all three fields; a null customHeader contributes 0 to the hash.
     */
    class HttpInfo(
        val urL: String,
        val rangeSupport: RangeSupport,
        val customHeader: Map<String, String>?
    ) {
        override fun toString(): String {
            return "HttpInfo(urL=$urL, rangeSupport=$rangeSupport, customHeader=$customHeader)"
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HttpInfo) return false
            if (urL != other.urL) return false
            if (rangeSupport != other.rangeSupport) return false
            if (customHeader != other.customHeader) return false
            return true
        }
        override fun hashCode(): Int {
            var result = urL.hashCode()
            result = 31 * result + rangeSupport.hashCode()
            result = 31 * result + (customHeader?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * The DataStore name and key format here must match the read in download, or stored ETags are
     * never found.
     */
    companion object {
        private fun removeEtag(refId: String) {
            DSUtil.removeSyncNoThrow(
                application = MailCore.application,
                dsName = "http_download_info",
                key = stringPreferencesKey("${refId}-etag")
            )
        }

        private fun saveEtag(refId: String, etag: String) {
            DSUtil.setSyncNoThrow(
                application = MailCore.application,
                dsName = "http_download_info",
                key = stringPreferencesKey("${refId}-etag"),
                value = etag
            )
        }
    }
}
