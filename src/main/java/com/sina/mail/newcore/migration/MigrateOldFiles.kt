/*
 * Moves the old cached attachment files into the migration directory under filesDir. The directory
 * is created if missing, or deleted and recreated if a plain file has its name. Each path is then
 * moved by renaming, with a copy as the fallback. A failure on one path is logged and the
 * remaining paths are still processed.
 */
package com.sina.mail.newcore.migration

import com.sina.lib.common.util.FileUtils
import java.io.File

internal suspend fun migrateOldFiles(oldAttPaths: List<String?>) {
    val migDir = MigrationViewModel.getMigrationDir()
    if (!migDir.exists()) {
        migDir.mkdirs()
    } else if (migDir.isFile) {
        migDir.delete()
        migDir.mkdirs()
    }

    oldAttPaths.forEach {
        try {
            if (it.isNullOrEmpty()) {
                return@forEach
            }

            val oldFile = File(it)
            if (!oldFile.exists()) {
                return@forEach
            }

            val newFile = File(migDir, oldFile.name)
            // A file that already sits at its target path in the migration directory is left
            // alone.
            if (oldFile.absolutePath == newFile.absolutePath) {
                return@forEach
            }

            val destFile = FileUtils.getUniqueFile(newFile)
            val destParentFile = destFile.parentFile
            if (destParentFile != null && !destParentFile.exists()) {
                destParentFile.mkdirs()
            }

            // renameTo can fail, for example across file systems. copyTo then copies the file and
            // leaves the original in place, and it throws if destFile already exists.
            if (!oldFile.renameTo(destFile)) oldFile.copyTo(destFile)
        } catch (e: Throwable) {
            MigrationViewModel.logger.debug("mig $it failed. $e")
        }
    }

    MigrationViewModel.logger.debug("file mig complete")
}
