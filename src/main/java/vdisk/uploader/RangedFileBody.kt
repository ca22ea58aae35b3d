/*
 * Sends one byte range of a file as an octet-stream request body. It reads the range through
 * FileChannelSource, so onProgress gets cumulative bytes, and hashes it with MD5. After writeTo,
 * md5 holds the hex digest of that range only.
 */
package vdisk.uploader

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.HashingSource

class RangedFileBody(
    val file: File,
    private val offset: Long,
    val length: Long,
    val onProgress: ((writeBytes: Long) -> Unit)? = null
) : RequestBody() {

    var md5: String = ""
        private set

    override fun contentLength() = length

    override fun contentType() = "application/octet-stream".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val rangedSource = FileChannelSource(file, offset, length, onProgress)

        HashingSource.md5(rangedSource).use { hashingSource ->
            sink.writeAll(hashingSource)

            md5 = hashingSource.hash.hex()
        }
    }
}
