/*
 * Passes reads through to the wrapped okio Source and reports each read's byte count to onRead.
 */
package app.download.stream

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(
    source: Source,
    private val onRead: (byteCount: Long) -> Unit
) : ForwardingSource(source) {

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        // Called on every read, with -1 at end of stream, so totals must ignore negative values.
        onRead(read)
        return read
    }
}
