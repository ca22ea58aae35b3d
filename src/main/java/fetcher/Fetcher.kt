package fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the image of one uri. With options.inJustDecodeBounds set, only the size is read and
 * the answer is null.
 */
interface Fetcher {
    suspend fun decode(options: BitmapFactory.Options): Bitmap?
}
