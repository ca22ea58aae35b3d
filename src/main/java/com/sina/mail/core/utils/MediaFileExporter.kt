/*
 * Copies a local image, video or audio file into the shared media store. The MIME type picks the
 * collection, a new row is inserted with the file name as display name and title plus the
 * lowercased type, and the file's bytes are copied into that row's output stream through file
 * channels. Any other type is rejected before a row is inserted.
 */
package com.sina.mail.core.utils

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Locale
import kotlin.jvm.JvmStatic
import mime.MimeTypes

object MediaFileExporter {

    /**
     * 将文件复制到相册、铃声
     * @param context Context
     * @param file 文件源
     * @param mimeType mime
     */
    @JvmStatic
    fun exportToMediaStore(context: Context, file: File, mimeType: String) {
        // Image and video use the MimeTypes checks, while audio is matched by a case-insensitive
        // prefix, so "Audio/MPEG" counts.
        val contentUri = when {
            MimeTypes.isImage(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MimeTypes.isVideo(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("audio/", true) -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> throw IllegalArgumentException("not support $mimeType")
        }

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType.lowercase(Locale.getDefault()))
            put(MediaStore.MediaColumns.TITLE, file.name)
        }
        val resolver = context.contentResolver
        var src: FileChannel? = null
        var dst: FileChannel? = null
        try {
            // The stream opened for the new row must be a FileOutputStream to yield a channel; if
            // it isn't, or insert gives null, an IOException is thrown.
            dst = resolver.insert(contentUri, values)
                ?.let { uri ->
                    (resolver.openOutputStream(uri) as? FileOutputStream)
                        ?: throw IOException("openOutputStream not FileOutputStream")
                }?.channel ?: throw IOException("insert returned null for $contentUri")
            src = FileInputStream(file).channel
            src.transferTo(0, src.size(), dst)
        } finally {
            // Close errors are swallowed so they don't replace an exception thrown by the copy.
            try {
                src?.close()
                dst?.close()
            } catch (ignore: IOException) {
            }
        }
    }
}
