/*
 * Keeps upload copies in a vdiskuploader folder under the app's external files directory, with one
 * subfolder per entity pkey. resolveFile names the file inside that subfolder, and deleteFile
 * removes the whole subfolder.
 */
package vdisk.uploader

import android.app.Application
import app.upload.dao.UploadEntity
import java.io.File
import okio.buffer
import okio.sink
import okio.source

class FileStore(context: Application) {
    private val dir = context.getExternalFilesDir("vdiskuploader")

    fun copyFile(from: File, to: File): Boolean {

        to.sink().buffer().use { sink ->
            from.source().use { source -> sink.writeAll(source) }
            sink.flush()
        }

        // Copy failures surface as exceptions, so a normal return is always true.
        return true
    }

    fun deleteFile(srcData: UploadEntity) {
        File(dir, srcData.pkey.toString()).deleteRecursively()
    }

    fun resolveFile(srcData: UploadEntity): File {
        return File(dir, "${srcData.pkey}/${srcData.filename}")
    }
}
