/*
 * Adds to the core attachment what a download needs: the owning account, resolved through
 * localPath, an HTTP download source and client, and a check of the finished temp file.
 * Implementations supply downloadSource, httpClient and verifyDigest, while account2 has a default
 * getter.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.transfer.download.impl.HttpDownloader
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.toAccount
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * Each read of account2 queries the account table by localPath. It throws UnauthorizedException
 * when no row matches.
 */
interface FMAttachment : AttachmentEntity {

    /**
     * 与附件相关的账户
     */
    val account2: FMAccount
        get() {
            // 查询账号，若查不到则抛出异常
            val entity = FMCoreDb.instance.accountDao.getByEmail(localPath)
                ?: throw UnauthorizedException(localPath)
            // The database row is converted on each read of account2.
            return entity.toAccount()
        }

    /**
     * 用于下载的地址、鉴权等信息
     */
    @get:WorkerThread
    @get:Throws(Throwable::class)
    val downloadSource: HttpDownloader.HttpInfo

    /**
     * 用于下载的http client
     */
    val httpClient: OkHttpClient

    /**
     * Implementations decide how to treat a null digest; CloudAttachment accepts the file when the
     * digest is null or empty.
     */
    @WorkerThread
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun verifyDigest(downloadTmpFile: File, digest: String?): Boolean

}
