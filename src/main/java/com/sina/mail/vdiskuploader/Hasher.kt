/*
 * Declares two blocking operations for worker threads: hashing a file, and looking up an upload
 * key that may have no result.
 */
package com.sina.mail.vdiskuploader

import androidx.annotation.WorkerThread
import java.io.File

interface Hasher{

    @WorkerThread
    fun computeHash(file: File): String

    @WorkerThread
    fun findUploadKey(uploadKey: String):String?
}
