/*
 * Streams a byte range of a file into okio buffers through a read-only FileChannel, starting at
 * position and stopping after bytesLeft bytes or at end of file. Each read advances both counters
 * and reports the bytes sent so far to onProgress. The channel opens in the constructor, so close
 * must be called to release it.
 */
package vdisk.uploader

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import okio.Buffer
import okio.Source
import okio.Timeout

internal class FileChannelSource(
    file: File,
    private var position: Long,
    private var bytesLeft: Long,
    val onProgress: ((writeBytes: Long) -> Unit)?
) : Source {
    /**
     * The channel is opened at the start offset, but transferTo below reads at an explicit
     * position. The position field, not the channel's own position, decides where each read
     * starts.
     */
    private val channel = RandomAccessFile(file, "r").channel.apply {
        this.position(this@FileChannelSource.position)
    }
    private val timeoutCfg = Timeout()
    private val totalSize = bytesLeft

    override fun close() {
        channel.close()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (!channel.isOpen) throw IOException("channel closed")

        if (position == channel.size()) return -1L

        // This caps each read at what remains of the range. Once bytesLeft reaches 0, transferTo
        // writes nothing and the check below ends the stream.
        val toRead = minOf(byteCount, bytesLeft)

        val written = channel.transferTo(position, toRead, sink)

        // 已无可传输的数据
        if (written <= 0) return -1L

        bytesLeft -= written
        position += written

        // This reports a running total, not a delta. For example, with totalSize 1000, reads of
        // 400 and then 600 report 400 and then 1000.
        onProgress?.invoke(totalSize - bytesLeft)

        return written
    }

    override fun timeout(): Timeout = timeoutCfg
}
