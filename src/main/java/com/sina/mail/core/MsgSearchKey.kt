/*
 * Holds a required non-empty keyword plus an optional keyword list, parcelled in that order.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

class MsgSearchKey(val keyword: String,
                   keywords: ArrayList<String>?): Parcelable {

    /**
     * Exposed as a read-only List; a null list survives parcelling, because createStringArrayList
     * returns null for what writeStringList wrote from null.
     */
    val keywords: List<String>? = keywords

    init {
        // An empty keyword throws, on construction and on unparcelling alike.
        require(keyword.isNotEmpty())
    }

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        parcel.writeStringList(keywords)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MsgSearchKey> {
        override fun createFromParcel(parcel: Parcel): MsgSearchKey  =
            MsgSearchKey::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
        override fun newArray(size: Int): Array<MsgSearchKey?> = arrayOfNulls(size)
    }
}
