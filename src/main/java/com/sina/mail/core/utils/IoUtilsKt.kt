/*
 * Streams bytes into files. copyWithProgress copies an InputStream in 64 KiB chunks and reports
 * each chunk's size. writeToFile drains a ProgressForwardingSource, so its read callback fires as
 * the bytes pass.
 */
package com.sina.mail.core.utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

import okhttp3.internal.closeQuietly

import okio.buffer
import okio.sink

/**
 * 将输入流写入文件，协程不再活跃时停止写入，每次写入后回调本次的字节数；结束时关闭两个流
 */
internal suspend fun InputStream.copyWithProgress(
    file: File,
    append: Boolean,
    onProgress: (count: Int) -> Unit
) {
    var fs: FileOutputStream? = null
    try {
        fs = FileOutputStream(file, append)
        val buffer = ByteArray(65536)
        var count = this.read(buffer)
        while (count != -1) {
            // The check comes after each read, so on cancellation the chunk just read is dropped
            // unwritten.
            if (!coroutineContext.isActive) break
            fs.write(buffer, 0, count)
            onProgress(count)
            count = this.read(buffer)
        }
    } finally {
        if (fs != null) {
            fs.closeQuietly()
        }
        this.closeQuietly()
    }
}

/**
 * 将 source 的全部内容写入文件（覆盖原有内容）
 */
internal fun ProgressForwardingSource.writeToFile(file: File) {
    // outputStream truncates the file, and use closes the sink even on failure.
    file.outputStream().sink().buffer().use { buffer ->
        buffer.writeAll(this)
        buffer.flush()
    }
}
