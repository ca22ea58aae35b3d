/*
 * Carries three groups of attachments through a Parcel: mail attachment ids as longs, net-disk
 * attachments by key, and device files by key. writeToParcel writes each group as a count followed
 * by its entries, and createFromParcel reads them back in the same order. A change to one side
 * must be matched on the other.
 */
package com.sina.mail.controller.netdisk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SaveAttFixedBean(
        val mailAttMap: MutableList<Long>,
        val netDiskAttMap: MutableMap<String, NetDiskAttBean>,
        /** Files of the device to upload (see UploadAttTask): uuids or paths by key. */
        val localAttMap: MutableMap<String, MutableList<String>> = mutableMapOf()
) : Parcelable {

    /**
     * Order is mail ids, then net-disk map, then local map. Each group is prefixed with its size.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mailAttMap.size)
        mailAttMap.forEach {
            parcel.writeLong(it)
        }
        parcel.writeInt(netDiskAttMap.size)
        netDiskAttMap.forEach {
            parcel.writeString(it.key)
            // The bean writes its own fields inline, and NetDiskAttBean.CREATOR reads them back at
            // the same place.
            it.value.writeToParcel(parcel, flags)
        }
        parcel.writeInt(localAttMap.size)
        localAttMap.forEach {
            parcel.writeString(it.key)
            parcel.writeStringList(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<SaveAttFixedBean> {
        override fun createFromParcel(parcel: Parcel): SaveAttFixedBean {
            val size1 = parcel.readInt()
            val list1 = mutableListOf<Long>()
            for (i in 0 until size1) {
                list1.add(parcel.readLong())
            }
            val size2 = parcel.readInt()
            val map = mutableMapOf<String, NetDiskAttBean>()
            for (i in 0 until size2 ) {
                // A null key throws here. The writer writes only the map's keys.
                map[parcel.readString()!!] = NetDiskAttBean.CREATOR.createFromParcel(parcel)
            }
            val localMap = mutableMapOf<String, MutableList<String>>()
            // The range's bound reads the count once, before the loop reads any entries.
            for (i in 0 until parcel.readInt()) {
                // Pairs with writeStringList. A null list would throw.
                localMap[parcel.readString()!!] = parcel.createStringArrayList()!!
            }
            return SaveAttFixedBean(list1, map, localMap)
        }

        override fun newArray(size: Int): Array<SaveAttFixedBean?> {
            return arrayOfNulls(size)
        }
    }
}
