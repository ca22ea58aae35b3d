/*
 * Keeps per-upload file copies in the app's external files directory, with one folder for each
 * entity key.
 */
package com.sina.mail.vdiskuploader.core

import com.sina.mail.MailApp
import com.sina.mail.vdiskuploader.db.UploadEntity
import java.io.File
import java.io.FileOutputStream
import okio.buffer
import okio.sink
import okio.source

/**
 * 外部存储中的上传文件缓存目录
 */
internal class UploadCache(app: MailApp) {

    /**
     * getExternalFilesDir returns null when shared storage is not available.
     */
    private val cacheDir = app.getExternalFilesDir("vdiskuploader")

    companion object {
        // Opens the target with append false, so existing content is truncated; use closes both
        // the source and the sink.
        fun copyFile(from: File, file: File) {
            FileOutputStream(file, false).sink().buffer().use { bufferedSink ->
                from.source().use { bufferedSink.writeAll(it) }
                bufferedSink.flush()
            }
        }
    }

    fun deleteEntityFiles(entity: UploadEntity) {
        // Removes the entity's whole folder and every file in it.
        File(cacheDir, "${entity.pkey}").deleteRecursively()
    }

    fun entityFile(entity: UploadEntity): File {
        // The layout is <cacheDir>/<pkey>/<filename>, so pkey 42 and "a.pdf" give
        // vdiskuploader/42/a.pdf. Nothing here creates the folder.
        return File(cacheDir, "${entity.pkey}/${entity.filename}")
    }
}
