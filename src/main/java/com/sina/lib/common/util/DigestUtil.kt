package com.sina.lib.common.util

import java.io.File
import java.security.MessageDigest

/** Digests of file content, as the net disk and the attachment caches check their files. */
object DigestUtil {

    enum class Algorithm(val javaName: String) {
        MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256"), SHA512("SHA-512")
    }

    /** The digest of the file's bytes as lowercase hex. */
    @JvmStatic
    fun fileDigest(file: File, algorithm: Algorithm): String {
        val messageDigest = MessageDigest.getInstance(algorithm.javaName)
        file.inputStream().use { input ->
            val buf = ByteArray(128 * 1024)
            var cnt = input.read(buf)
            while (cnt > 0) {
                messageDigest.update(buf, 0, cnt)
                cnt = input.read(buf)
            }
        }
        return messageDigest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getFileDigest(file: File, algorithm: Algorithm): String = fileDigest(file, algorithm)
}
