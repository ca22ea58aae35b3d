package app.media

import android.content.ContentResolver
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import fetcher.AssetFetcher
import fetcher.ContentFetcher
import fetcher.FileFetcher
import fetcher.Fetcher

/**
 * Picks a fetcher by the uri's scheme ("content", "file" or "asset").
 * Returns null for any other scheme.
 */
fun createFetcher(context: AppCompatActivity, uri: Uri): Fetcher? {
    // A null scheme also falls through to else and yields null.
    return when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> ContentFetcher(context, uri)
        ContentResolver.SCHEME_FILE -> FileFetcher(uri)
        "asset" -> AssetFetcher(context, uri)
        else -> null
    }
}

/**
 * Smallest power of two at or above n, e.g. 5 gives 8, 8 gives 8; n at most 1 gives 1 or 2, above
 * 2^30 overflows to Int.MIN_VALUE.
 */
fun nextPowerOfTwo(n: Int): Int {

    var a = 1
    var b = n
    // Leaves a as the largest power of two not above n: for 5, a goes 1, 2, 4.
    while (b > 1) {
        a = a shl 1
        b = b shr 1
    }
    return if (a != n) a.shl(1) else a
}
