/*
 * Supplies DownloadService with what it needs to fetch a mail attachment whose key is the numeric
 * id of a stored body part. getFile maps the key to the part's local path. getDownloadUrl builds a
 * tokenized URL, either straight from the part's download link or through a network-disk request.
 * verifyFile checks the finished file against an MD5 ETag. Failures while building a URL are
 * logged and returned as an empty string.
 */
package com.sina.mail.controller.netdisk.download

import android.os.Handler
import android.os.Looper
import app.util.MediaFileUtils
import app.mail.net.FreeMailService
import app.netdisk.callback.DownloadUrlRunnable
import app.download.DownloadService
import com.sina.lib.common.util.DigestUtil
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMNetDiskDownLoadUrl
import java.io.File

class DInfoProviderImpl : DownloadService {
    /**
     * Created lazily on first use and bound to the main looper, so the runnable posted after a
     * failed network-disk lookup runs on the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * No extra request headers are supplied for any key.
     */
    override fun getHeaders(key: String): Map<String, String> {
        return emptyMap()
    }

    /**
     * The key must parse as a Long: a non-numeric key throws NumberFormatException, and a missing
     * row throws a plain Throwable.
     */
    override fun getFile(key: String): File {
        val bodyPart = MailApp.getInstance().daoSession.gdBodyPartDao.load(key.toLong())
        if (bodyPart == null) {
            SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "buildTargetFile: 没有找到相关附件bodyPart == null")
            throw Throwable("没有找到相关附件")
        } else {
            val netDiskFile = File(bodyPart.absolutePath)
            // Parent directories are created before returning, so the downloader can write
            // straight to this path.
            MediaFileUtils.createParentDirs(netDiskFile)
            return netDiskFile
        }
    }

    /**
     * Each failure path, including exceptions from parsing the key, fetching the token or sending
     * the request, ends in an empty string rather than a thrown error.
     */
    override fun getDownloadUrl(key: String): String {
        try {
            var downloadUrl = ""
            SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "requestDownloadUrl: key: $key")
            val bodyPart = MailApp.getInstance().daoSession.gdBodyPartDao.load(key.toLong())
            if (bodyPart == null) {
                SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "requestDownloadUrl: bodyPart == null")
                return downloadUrl
            }
            // The owning account comes from the message's folder, falling back to the account the
            // message was sent by.
            val account = bodyPart.message?.folder?.account ?: bodyPart.message.sendByAccount
            if (account == null) {
                SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "requestDownloadUrl: account == null")
                return downloadUrl
            }
            // MailCore holds the signed-in accounts and their tokens, found by the address.
            val mailAccount = AccountProxy.findAccount(account.email, true)
            if (mailAccount != null) {
                val token = FreeMailService.getInstance().fetchToken(mailAccount.email, "", false)
                // Network-disk and transfer-station parts need a server round trip; other parts
                // append the access token as a k parameter to their stored link.
                val cUrl = if (bodyPart.isNetDiskFile || bodyPart.isTransferStationFile) {
                    getNetDiskDownloadUrl(bodyPart, token.accessToken, account)
                } else {
                    "${bodyPart.downloadLink}&k=${token.accessToken}"
                }

                return cUrl ?: ""
            } else {
                throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)
            }
        } catch (e: Throwable) {
            SMLogger.getInstance().logDebug("DownLoadNetDiskFile", "requestDownloadUrl: error: ${e.message}")
            return ""
        }
    }

    /**
     * An empty ETag skips hashing and accepts the file.
     */
    override fun verifyFile(file: File, eTag: String): Boolean {
        if (eTag.isEmpty()) {
            return true
        }
        // At most one quote is removed from each end, so "abc" becomes abc before it is compared
        // with the file's MD5 digest.
        val lETag = if (eTag.startsWith("\"")) {
            eTag.removePrefix("\"")
        } else eTag
        val mETag = if (lETag.endsWith("\"")) {
            lETag.removeSuffix("\"")
        } else lETag
        // The comparison is an exact string match, so the digest and the ETag must use the same
        // letter case.
        return DigestUtil.getFileDigest(file, DigestUtil.Algorithm.MD5) == mETag
    }

    /**
     * Runs the request synchronously on the calling thread. Only a successful HTTP response whose
     * r field is 0 yields a URL; every other outcome returns an empty string.
     */
    private fun getNetDiskDownloadUrl(bodyPart: GDBodyPart, accessToken: String, account: GDAccount): String? {
        val response = FreeMailService.getInstance().getFreeMailApi().requestNetDiskDownloadUrl(accessToken,
                        bodyPart.netFilePath, bodyPart.contentId, bodyPart.pickCode).execute()
        if (response.isSuccessful) {
            val freeMailResponse = response.body()
            if (freeMailResponse != null) {
                val r = freeMailResponse.r
                if (r == null || r != 0) {
                    // For r equal to 12609, a non-empty pick code on a network-disk part is
                    // blanked and persisted, so the next request is sent without it; any other
                    // non-zero or missing r goes to DownloadUrlRunnable instead.
                    if (r != null && r == 12609) {
                        // The pick code is no longer valid; clear it
                        if (bodyPart.isNetDiskFile && bodyPart.pickCode.isNotEmpty()) {
                            bodyPart.pickCode = ""
                            MailApp.getInstance().daoSession.gdBodyPartDao.update(bodyPart)
                        }
                    } else {
                        handler.post(DownloadUrlRunnable(account, freeMailResponse))
                    }
                } else {
                    // If d is not an FMNetDiskDownLoadUrl the cast throws, and getDownloadUrl
                    // turns that into an empty URL.
                    val downloadUrl = freeMailResponse.d as FMNetDiskDownLoadUrl
                    return downloadUrl.url
                }
            }
        }
        return ""
    }
}
