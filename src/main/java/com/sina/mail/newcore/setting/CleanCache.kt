/*
 * Deletes the app storage directory and, when present, the external cache directory; any exception
 * is caught and returned as a failed Result.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.MailApp
import com.sina.mail.common.utils.deleteFile
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 清除存储目录和外部缓存目录, 出错时返回失败的 Result
 */
internal val cleanCache: suspend CoroutineScope.() -> Result<Unit?> = {
    runCatching {
        val storageDir = MailApp.getInstance().getStoragePath(true)
        deleteFile(File(storageDir))
        MailApp.getInstance().getExternalCacheDir()?.let { deleteFile(it) }
        null
    }
}
