/*
 * Holds two optional Int values, flags and noFlags, and can be written to a Parcel; EMPTY has
 * neither value set.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

/**
 * flag 过滤
 */
data class FlagFilter(val flags : Int? = null, val noFlags : Int? = null) : Parcelable {

    /**
     * Reads both values in the order writeToParcel writes them; writeValue keeps null, so an
     * absent value reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(this.flags)
        parcel.writeValue(noFlags)
    }

    override fun describeContents(): Int = 0

    companion object{
        // Instantiated reflectively through the Parcel constructor
        @JvmField val CREATOR: Parcelable.Creator<FlagFilter> = object : Parcelable.Creator<FlagFilter> {
            // Reflection calls the Parcel constructor, which has the same effect as calling
            // FlagFilter(source) directly.
            override fun createFromParcel(source: Parcel): FlagFilter =
                FlagFilter::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(source)

            override fun newArray(size: Int): Array<FlagFilter?> = arrayOfNulls(size)
        }

        @JvmField val EMPTY = FlagFilter()
    }
}
