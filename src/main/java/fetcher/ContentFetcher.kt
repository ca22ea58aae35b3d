/*
 * Decodes the bitmap of a content uri on the IO dispatcher, opening its stream through the content
 * resolver.
 */
package fetcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads a "content" uri through the content resolver. */
class ContentFetcher(private val context: Context, private val uri: Uri) : Fetcher {
    override suspend fun decode(options: BitmapFactory.Options): Bitmap? = withContext(Dispatchers.IO) {
        // When the resolver gives no stream, nothing is decoded and the answer is null.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
