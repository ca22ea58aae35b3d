package com.sina.mail.controller.netdisk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SaveAttFixedBean(
        val mailAttMap: MutableList<Long>,
        val netDiskAttMap: MutableMap<String, NetDiskAttBean>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout is count then entries, for example two ids and one attachment: int 2, long, long,
        // int 1, string, bean. createFromParcel must read in exactly this order.
        parcel.writeInt(mailAttMap.size)
        mailAttMap.forEach {
            parcel.writeLong(it)
        }
        parcel.writeInt(netDiskAttMap.size)
        netDiskAttMap.forEach {
            parcel.writeString(it.key)
            // The bean is written inline without its class name, so it is read back through
            // NetDiskAttBean.CREATOR directly.
            it.value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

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
                map[parcel.readString()!!] = NetDiskAttBean.CREATOR.createFromParcel(parcel)
            }
            return SaveAttFixedBean(list1, map)
        }

        override fun newArray(size: Int): Array<SaveAttFixedBean?> {
            return arrayOfNulls(size)
        }
    }
}
