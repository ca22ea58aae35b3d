package net.selrelio

import java.io.IOException
import okio.BufferedSource
import okhttp3.Headers

/**
 * Reads header lines from [source] up to the first empty line, within a total size limit.
 */
class HeaderReader(val source: BufferedSource) {
    /**
     * The budget is shared by all lines and is not reset between calls. It starts at 262144.
     */
    var limit = HEADER_LIMIT.toLong()

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val line = source.readUtf8LineStrict(limit)
            // After a 100-character line, the next read gets 262044.
            limit -= line.length.toLong()
            // The first empty line ends the headers.
            if (line.isEmpty()) {
                return headers.build()
            }
            headers.add(line)
        }
    }

    companion object {
        const val HEADER_LIMIT = 256 * 1024
    }
}
