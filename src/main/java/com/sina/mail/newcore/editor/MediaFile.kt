/*
 * Models local media picked for the editor as three parcelable kinds (video, image and document),
 * which share uri, name, size and dateAdd. Their ordering puts newer items first and breaks ties
 * by uri and then by name, both in reverse. Videos also precompute a clock-style duration label.
 */
package com.sina.mail.newcore.editor

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import com.sina.mail.newcore.editor.MediaItem

sealed class MediaFile: MediaItem, Comparable<MediaFile>, Parcelable {

    abstract val dateAdd: Long

    abstract val name: String

    abstract val size: Long

    abstract val uri: Uri

    /**
     * Comparing other against this reverses each key, so dateAdd 200 sorts before 100. If all
     * three keys tie but the objects are not equal, -1 is returned so a sorted set keeps both.
     */
    override fun compareTo(other: MediaFile): Int {
        // newest first, then by uri and name
        var result = other.dateAdd.compareTo(dateAdd)
        if (result == 0) {
            result = other.uri.compareTo(uri)
        }
        if (result == 0) {
            result = other.name.compareTo(name)
        }
        // distinct files never compare as equal
        return if (result == 0 && other != this) -1 else result
    }

    @Parcelize
    data class Video(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdd: Long,
        val mimeType: String,
        val duration: Int
    ) : MediaFile() {

        @IgnoredOnParcel
        val durationText: String

        init {
            // duration is read as milliseconds and truncated to whole seconds, so 3725000 gives
            // 1:02:05 and 65000 gives 01:05.
            val totalSeconds = duration / 1000
            val hours = totalSeconds / 3600
            val remainder = totalSeconds % 3600
            val minutes = remainder / 60
            val seconds = remainder % 60
            durationText = if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }

    @Parcelize
    data class Image(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdd: Long,
        val mimeType: String
    ) : MediaFile()

    @Parcelize
    data class Doc(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdd: Long,
        val mimeType: String
    ) : MediaFile()
}
