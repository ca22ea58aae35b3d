/*
 * Copies files and writes strings through a sibling file named with a .tmp suffix, which is then
 * renamed onto the destination. Input streams are read to text through Okio. The temp file is
 * deleted before use and again in finally, so a failed copy or write leaves none behind.
 */
@file:JvmName("FileUtilsKt")

package com.sina.mail.core.utils

import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

import kotlin.io.FileAlreadyExistsException

import okio.buffer
import okio.source

fun File.copyFile(dest: File) {
    // An existing destination is deleted first; if that delete fails, FileAlreadyExistsException
    // is thrown before anything is copied.
    if (dest.exists() && !dest.delete()) {
        throw FileAlreadyExistsException(
            this,
            dest,
            "Tried to overwrite the destination, but failed to delete it."
        )
    }
    val tempFile = File(dest.parent, "${dest.name}.tmp")
    if (tempFile.exists()) {
        tempFile.delete()
    }
    try {
        // copyTo runs without overwrite, so it throws if the temp file still exists, for example
        // when the earlier delete failed.
        this.copyTo(tempFile)
        tempFile.renameTo(dest)
    } finally {
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }
}

/**
 * 读取 InputStream 为字符串
 * @param charset 编码
 * @return 字符串内容
 */
fun InputStream.readText(charset: Charset): String {
    // use closes the Okio buffer and, with it, this stream, even when decoding throws.
    return this.source().buffer().use { it.readString(charset) }
}

/**
 * 读取 InputStream 为 UTF-8 字符串
 * @return 字符串内容
 */
fun InputStream.readTextUtf8(): String = this.readText(Charsets.UTF_8)

/**
 * 将字符串写入文件
 * @param dest 目标文件
 * @param charset 编码，默认为 UTF-8
 * @param overwrite 是否覆盖已存在的文件，默认为 true
 * @throws FileAlreadyExistsException 文件已存在且 overwrite=false 时抛出
 */
fun String.writeText(dest: File, charset: Charset = Charsets.UTF_8, overwrite: Boolean = true) {
    if (!overwrite && dest.exists()) {
        throw FileAlreadyExistsException(dest)
    }
    val parentDir = dest.parentFile
    if (parentDir != null && !parentDir.exists()) {
        parentDir.mkdirs()
    }
    val tempFile = File(parentDir, "${dest.name}.tmp")
    if (tempFile.exists()) {
        tempFile.delete()
    }
    try {
        tempFile.writeBytes(this.toByteArray(charset))
        // The old destination is removed just before the rename so the temp file can take its
        // name.
        if (dest.exists()) {
            dest.delete()
        }
        tempFile.renameTo(dest)
    } finally {
        tempFile.delete()
    }
}
