/*
 * Models an attachment stored in the cloud whose download URL comes from the media API, queried
 * with the account key, content id, a pick code and the etag. fetchDownloadUrl checks a given pick
 * code against that same endpoint and saves it only when the server returns code 0. downloadSource
 * sends the stored pick code. On the two pick-code error codes it may flag the attachment in the
 * database and calls refreshPickCode before rethrowing the error. verifyDigest hashes the
 * downloaded file with MD5 and compares the result with the etag after removing its surrounding
 * quotes.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import com.sina.mail.core.ApiJsonException
import com.sina.mail.core.transfer.download.impl.HttpDownloader
import com.sina.mail.core.utils.Algorithm
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.FMBaseResp
import com.sina.mail.fmcore.rest.pojo.UrlPojo
import okio.ByteString.Companion.toByteString
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

interface CloudAttachment : FMAttachment {

    val fileId: String

    val etag: String

    val isAvailable: Boolean

    /**
     * 是否可以安全的使用 pick_code.
     */
    val isValid: Boolean

    /**
     * 共享状态
     */
    val sharedStatus: FMCloudAttSharedStatus

    /**
     * APP保存的 pick_code.
     */
    @get:WorkerThread
    val pickCode: Result<String?>

    /**
     * Every error, thrown or returned, ends up as Result.failure; a success carries null because
     * the URL in the response is not used here.
     */
    @WorkerThread
    fun fetchDownloadUrl(pickCode: String): Result<Unit?> {
        return try {
            val it = FMApiManager.api.getMedia(
                account2.accountKey,
                RequestKeyTag.UrlTag(localPath),
                contentId,
                pickCode,
                etag
            ).execute()

            // When the HTTP status is not successful, the call fails before anything is saved.
            if (!it.isSuccessful) {
                return Result.failure(HttpException(it))
            }

            // If the body is null this cast throws, and the catch below turns that into a failure.
            val resp = it.body() as FMBaseResp<UrlPojo>
            if (resp.code == 0) {
                // getOrThrow sends a save failure into the catch, so the caller gets a failure
                // even though the server accepted the pick code.
                savePickCode(pickCode).getOrThrow()

                Result.success(null)
            } else {
                Result.failure(ApiException(resp.code))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    @WorkerThread
    fun savePickCode(pickCode: String): Result<Unit>

    @WorkerThread
    fun refreshPickCode(): Result<Unit>

    @get:WorkerThread
    @get:Throws(IOException::class)
    override val downloadSource: HttpDownloader.HttpInfo
        get() {

            return try {
                // pickCode.getOrNull() sends null when reading the stored pick code failed.
                FMApiManager.api.getMedia(
                    account2.accountKey,
                    RequestKeyTag.UrlTag(localPath),
                    contentId,
                    pickCode.getOrNull(),
                    etag).execute().let {

                    if (!it.isSuccessful) {
                        throw HttpException(it)
                    }

                    // A null body skips this check, and the URL lookup below then throws
                    // ApiJsonException.
                    it.body()?.code?.let { code -> if (code != 0) throw ApiException(code) }

                    val url = it.body()?.data?.url ?: throw ApiJsonException()

                    HttpDownloader.HttpInfo(url, HttpDownloader.RangeSupport.POSITIVE, null)
                }
            }catch (e: Throwable) {

                //刷新 pickCode
                when ((e as? ApiException)?.code) {
                    // Only these two codes start a refresh; any other error, including one that is
                    // not an ApiException, is rethrown unchanged.
                    ApiException.CLOUD_ATT_PICK_CODE_ERROR,
                    ApiException.CLOUD_ATT_NEED_PICK_CODE -> {
                        if (e.code == ApiException.CLOUD_ATT_NEED_PICK_CODE) {
                            // Only NEED_PICK_CODE also marks this attachment as needing a pick code.
                            FMCoreDb.instance.attachmentDao.updatePickCode(uuid, true)
                        }

                        // The Result of the refresh is discarded, so a failed refresh never
                        // replaces the exception rethrown below.
                        refreshPickCode()
                    }
                    else -> {
                    }
                }

                throw e
            }
        }

    /**
     * 校验文件的MD5值
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun verifyDigest(downloadTmpFile: File, etag: String?): Boolean {

        // A null or empty etag skips the check and accepts the file.
        if (etag.isNullOrEmpty()) {
            return true
        }

        // At most one leading and one trailing quote are removed, so "\"ab12\"" becomes ab12.
        var eTagVal = etag
        if (eTagVal.startsWith("\"")) {
            eTagVal = eTagVal.removePrefix("\"")
        }
        if (eTagVal.endsWith("\"")) {
            eTagVal = eTagVal.removeSuffix("\"")
        }

        // The algorithm is fixed to MD5, so only the MD5 branch below runs.
        val algo = Algorithm.MD5
        val digest = downloadTmpFile.inputStream().use { input ->
            val messageDigest = when (algo) {
                Algorithm.MD5 -> MessageDigest.getInstance("MD5")
                Algorithm.SHA1 -> MessageDigest.getInstance("SHA-1")
                Algorithm.SHA256 -> MessageDigest.getInstance("SHA-256")
                Algorithm.SHA512 -> MessageDigest.getInstance("SHA-512")
            }
            // The file is read in 128 KiB chunks until read returns -1 at the end of the stream.
            val buf = ByteArray(128 * 1024)
            var cnt: Int = input.read(buf)
            while (cnt > 0) {
                messageDigest.update(buf, 0, cnt)
                cnt =  input.read(buf)
            }
            messageDigest.digest().toByteString().hex()
        }

        // hex() yields lowercase hex and this comparison is case-sensitive, so the etag must be
        // lowercase to match.
        return digest == eTagVal
    }

}
