package fileuri

import android.content.Context
import android.net.Uri
import java.io.File

/** Paths of the files other apps share into this one. */
object FileUriUtil {

    /**
     * A copy in the cache under the uri's last path segment, for a file uri as for a content uri:
     * the draft that takes a shared file moves it away, so a file uri's own path would lose the
     * sharing app its file (and a second share of it would list no file).
     */
    fun getPath(context: Context, uri: Uri): String {
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val target = File(dir, uri.lastPathSegment?.substringAfterLast('/') ?: "file")
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        return target.absolutePath
    }
}
