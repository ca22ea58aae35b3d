/*
 * Gives the uploader two services: a hex SHA-1 digest of a file's contents, and an upload token
 * taken from the mail profile for an email address.
 */
package com.sina.mail.controller.netdisk.upload

import com.sina.lib.common.util.DigestUtil
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.vdiskuploader.Hasher
import okio.ByteString
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class UploadFileHelper: Hasher {
    override fun computeHash(file: File): String {
        // The algorithm is fixed, so only the SHA-1 branch below runs; an empty file still yields
        // the digest of zero bytes.
        val type = DigestUtil.Algorithm.SHA1
        return FileInputStream(file).use { stream ->
            val digest = when (type) {
                DigestUtil.Algorithm.MD5 -> MessageDigest.getInstance("MD5")
                DigestUtil.Algorithm.SHA1 -> MessageDigest.getInstance("SHA-1")
                DigestUtil.Algorithm.SHA256 -> MessageDigest.getInstance("SHA-256")
                DigestUtil.Algorithm.SHA512 -> MessageDigest.getInstance("SHA-512")
            }
            // read the file in 128 KiB chunks
            val buffer = ByteArray(131072)
            var read = stream.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = stream.read(buffer)
            }
            val bytes = digest.digest()
            // The 20 SHA-1 bytes become a 40-character lowercase hex string.
            ByteString.of(*bytes).hex()
        }
    }

    /**
     * Any failure, including a profile that is missing or is not an FMAuthorizer, gives null
     * instead of throwing.
     */
    override fun findUploadKey(email: String): String? = runCatching {
        val profile = MailCore.getProfileByEmail(email) as? FMAuthorizer ?: throw IllegalArgumentException()
        profile.getToken(email)
    }.getOrNull()
}
