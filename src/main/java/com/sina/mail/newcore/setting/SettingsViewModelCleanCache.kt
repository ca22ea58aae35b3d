/*
 * Recursively deletes the app storage directory and, if present, the external cache; any exception
 * becomes a failed Result.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.MailApp
import java.io.File

internal suspend fun cleanCacheTask(): Result<Unit> = runCatching {
    MailApp.getInstance()
    MailApp.getStorageDir(true).let(::File).let(File::deleteRecursively)
    MailApp.getInstance().externalCacheDir?.let(File::deleteRecursively)
}
