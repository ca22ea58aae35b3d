/*
 * Computes SHA-1 digests of files or strings as text, on worker threads.
 */
package app.upload.vdisk

import androidx.annotation.WorkerThread
import java.io.File

interface ChecksumProvider  {

    @WorkerThread
    fun sha1OfFile( file: File): String

    @WorkerThread
    fun sha1OfString( data: String): String

}
