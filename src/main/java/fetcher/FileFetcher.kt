/*
 * Decodes the bitmap of a file uri straight from its path on the IO dispatcher, using the given
 * options.
 */
package fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads a "file" uri from its path. */
class FileFetcher(private val uri: Uri) : Fetcher {
    override suspend fun decode(options: BitmapFactory.Options): Bitmap? = withContext(Dispatchers.IO) {
        // A file that cannot be decoded yields null.
        BitmapFactory.decodeFile(uri.path, options)
    }
}
