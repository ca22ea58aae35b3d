package fetcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads an "asset" uri: its path names a file in the app's assets. */
class AssetFetcher(private val context: Context, private val uri: Uri) : Fetcher {
    override suspend fun decode(options: BitmapFactory.Options): Bitmap? = withContext(Dispatchers.IO) {
        context.assets.open(uri.path.orEmpty().removePrefix("/")).use { BitmapFactory.decodeStream(it, null, options) }
    }
}
