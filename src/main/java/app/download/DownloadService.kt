package app.download

import androidx.annotation.WorkerThread
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * @see DownloadTask
 */
interface DownloadService {

    /**
     * 通过一个下载key获取下载url
     */
    @WorkerThread
    fun getDownloadUrl(key: String): String

    /**
     * 返回请求需要的http请求头
     */
    @WorkerThread
    fun getHeaders(downloadUrl: String): Map<String, String>

    /**
     * 获取文件
     */
    @WorkerThread
    @Throws(IOException::class)
    fun getFile(key: String): File?

    /**
     * 校验文件与ETag是否一致
     */
    @WorkerThread
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun verifyFile(file: File, eTag: String): Boolean
}
