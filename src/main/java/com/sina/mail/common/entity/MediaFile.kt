/*
 * Models picked media as one of three sealed kinds, image, video or document, each written to and
 * read from a Parcel by hand. All kinds share uri, name, size and dateAdded, which drive an
 * ordering that puts newer files first. Videos also turn a millisecond duration into display text.
 * The companion holds the MediaStore column list used when querying these files.
 */
package com.sina.mail.common.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

sealed class MediaFile: Comparable<MediaFile>,Parcelable {

    abstract val uri: Uri
    abstract val name: String
    abstract val size: Long
    abstract val dateAdded: Long

    /**
     * Sorts in descending order: the later dateAdded comes first, then the larger uri, then the
     * larger name. Example: this.dateAdded 100 and other.dateAdded 200 gives 1, so this sorts
     * after other.
     */
    override fun compareTo(other: MediaFile): Int {
        var diff = other.dateAdded.compareTo(this.dateAdded)
        if (diff == 0) diff = other.uri.compareTo(this.uri)
        if (diff == 0) diff = other.name.compareTo(this.name)
        // Two files that tie on all three keys but differ elsewhere, such as mimeType or duration
        // under data-class equality, get -1 instead of 0. This keeps distinct files from comparing
        // as equal.
        if (diff == 0 && other != this) diff = -1
        return diff
    }

    data class Image(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdded: Long,
        val mimeType: String
    ): MediaFile(), Parcelable {
        override fun toString(): String {
            return "Image(uri=$uri, name=$name, size=$size, dateAdd=$dateAdded, mimeType=$mimeType)"
        }

        override fun describeContents(): Int = 0

        /**
         * The write order here must match the read order in createFromParcel exactly, because a
         * Parcel is read back in sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeLong(dateAdded)
            parcel.writeString(mimeType)
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Uri is read with its own class loader, and each !! throws if the parcel holds
                // null where a value is required.
                return Image(uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                    name = parcel.readString()!!,
                    size = parcel.readLong(),
                    dateAdded = parcel.readLong(),
                    mimeType = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

    }
    data class Video(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdded: Long,
        val mimeType: String,
        val duration: Int
    ): MediaFile(), Parcelable {
        /**
         * Built once from duration in milliseconds, and hours appear only when nonzero. Example:
         * 3725000 gives 3725 seconds, which is 1 h, 2 m and 5 s, shown as "1:02:05". 65000 gives
         * "01:05".
         */
        val durationText: String
        init {
            val dur = duration / 1000
            val hh = dur / 3600
            val mm = dur % 3600 / 60
            val ss = dur % 3600 % 60
            durationText = if (hh > 0) {
                String.format("%d:%02d:%02d", hh, mm, ss)
            } else {
                String.format("%02d:%02d", mm, ss)
            }
        }

        override fun toString(): String {
            return "Video(uri=$uri, name=$name, size=$size, dateAdd=$dateAdded, mimeType=$mimeType, duration=$duration)"
        }

        override fun describeContents(): Int = 0

        /**
         * Same field order as Image, with duration appended last. createFromParcel reads it last
         * as well.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeLong(dateAdded)
            parcel.writeString(mimeType)
            parcel.writeInt(duration)
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                    name = parcel.readString()!!,
                    size = parcel.readLong(),
                    dateAdded = parcel.readLong(),
                    mimeType = parcel.readString()!!,
                    duration = parcel.readInt())
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Doc(
        override val uri: Uri,
        override val name: String,
        override val size: Long,
        override val dateAdded: Long,
        val mimeType: String
    ): MediaFile(), Parcelable {
        override fun toString(): String {
            return "Doc(uri=$uri, name=$name, size=$size, dateAdd=$dateAdded, mimeType=$mimeType)"
        }

        override fun describeContents(): Int = 0

        /**
         * Must mirror the read order in Doc's createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeLong(dateAdded)
            parcel.writeString(mimeType)
        }

        companion object CREATOR : Parcelable.Creator<Doc> {
            override fun createFromParcel(parcel: Parcel): Doc {
                return Doc(uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                    name = parcel.readString()!!,
                    size = parcel.readLong(),
                    dateAdded = parcel.readLong(),
                    mimeType = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Doc?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The array is built lazily on first access and then reused. DURATION is included so one
         * projection serves video queries too.
         */
        val fileQueryProjection by lazy {
            arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DURATION
            )
        }
    }

}
