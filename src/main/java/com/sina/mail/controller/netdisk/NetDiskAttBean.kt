/*
 * Carries one net-disk attachment's details between Android components by flattening them into a
 * Parcel and rebuilding them through CREATOR. writeToParcel and createFromParcel must handle the
 * seven fields in the same order, because a Parcel holds values by position, not by name.
 */
package com.sina.mail.controller.netdisk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NetDiskAttBean(
    val bodyParId: Long,
    val isPickCode: Boolean,
    var filePwd: String = "",
    val fileName: String,
    val fileSize: Long,
    val thumbRes: Int,
    val mimeType: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(bodyParId)
        // The Boolean goes out as an Int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isPickCode) 1 else 0)
        dest.writeString(filePwd)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeInt(thumbRes)
        dest.writeString(mimeType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetDiskAttBean> {
            override fun createFromParcel(parcel: Parcel): NetDiskAttBean {
                // The !! reads hold because writeToParcel writes only the non-null String
                // properties.
                return NetDiskAttBean(
                    bodyParId = parcel.readLong(),
                    isPickCode = parcel.readInt() != 0,
                    filePwd = parcel.readString()!!,
                    fileName = parcel.readString()!!,
                    fileSize = parcel.readLong(),
                    thumbRes = parcel.readInt(),
                    mimeType = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<NetDiskAttBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
