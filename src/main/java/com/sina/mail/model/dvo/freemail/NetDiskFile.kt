/*
 * Carries one net-disk entry and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and createFromParcel must keep the same field order and types, or
 * fields will be read into the wrong slots.
 */
package com.sina.mail.model.dvo.freemail

import android.os.Parcel
import android.os.Parcelable

data class NetDiskFile(
    val fid: String,
    val is_dir: Boolean,
    val md5: String,
    val mime_type: String?,
    val modified: String,
    val path: String,
    val pickcode: Boolean,
    val readable_size: String,
    val sha1: String,
    val size: Int,
    val url: String,
    val thumbnail: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fid)
        // Booleans are written as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (is_dir) 1 else 0)
        parcel.writeString(md5)
        parcel.writeString(mime_type)
        parcel.writeString(modified)
        parcel.writeString(path)
        parcel.writeInt(if (pickcode) 1 else 0)
        parcel.writeString(readable_size)
        parcel.writeString(sha1)
        parcel.writeInt(size)
        parcel.writeString(url)
        parcel.writeString(thumbnail)
    }

    companion object CREATOR : Parcelable.Creator<NetDiskFile> {
        override fun createFromParcel(parcel: Parcel): NetDiskFile {
            // Reads fields in exactly the order writeToParcel wrote them. Each !! throws a
            // NullPointerException if a non-null field comes back null, while mime_type and
            // thumbnail may stay null.
            return NetDiskFile(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NetDiskFile?> {
            return arrayOfNulls(size)
        }
    }
}
