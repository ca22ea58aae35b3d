/*
 * Writes a whole file as an OkHttp request body, passing it through an MD5 hashing source. After
 * writeTo has finished, md5 holds the file's hex digest; before that it stays empty.
 */
package vdisk.uploader

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.HashingSource
import okio.source

internal class FileRequestBody(
    val file: File,
    val mimeType: MediaType
) : RequestBody() {

    var md5: String = ""
        private set

    override fun contentLength() = file.length()

    override fun contentType() = mimeType

    override fun writeTo(sink: BufferedSink) {
        val fileSource = file.source()

        HashingSource.md5(fileSource).use { hashingSource ->
            sink.writeAll(hashingSource)

            md5 = hashingSource.hash.hex()
        }
    }
}
