package fileuri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/** Paths of the files other apps share into this one. */
object FileUriUtil {

    /**
     * A file uri's own path; the content of a content uri is copied into the cache under its
     * last path segment first, as other apps' files can only be read through the resolver.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri.path.orEmpty()
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val target = File(dir, uri.lastPathSegment?.substringAfterLast('/') ?: "file")
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        return target.absolutePath
    }
}
