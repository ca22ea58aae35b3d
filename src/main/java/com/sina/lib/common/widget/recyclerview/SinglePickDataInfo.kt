/*
 * Immutable data for one pick row, made Parcelable so it can travel in a Bundle or Intent. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. When read back, a null content becomes an empty string, while subContent and
 * value stay nullable.
 */
package com.sina.lib.common.widget.recyclerview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * leftVisibility and rightVisibility have no defaults; any value other than VISIBLE, INVISIBLE or
 * GONE lets the adapter choose the icon's visibility.
 */
class SinglePickDataInfo(
    /**
     * 左侧图标资源
     */
    @DrawableRes val iconRes: Int = 0,
    /**
     * 右侧图标资源
     */
    @DrawableRes val iconRightRes: Int = 0,
    /**
     * 内容文字
     */
    val content: String = "",
    /**
     * 副内容文字
     */
    val subContent: String? = null,
    /**
     * 左侧图标的可见性
     */
    val leftVisibility: Int,
    /**
     * 右侧图标的可见性
     */
    val rightVisibility: Int,
    /**
     * 值
     */
    val value: String? = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconRes)
        parcel.writeInt(iconRightRes)
        parcel.writeString(content)
        parcel.writeString(subContent)
        parcel.writeInt(leftVisibility)
        parcel.writeInt(rightVisibility)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so that Android's Parcelable unmarshalling finds it as the class's
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<SinglePickDataInfo> {
        override fun createFromParcel(parcel: Parcel): SinglePickDataInfo {
            return SinglePickDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<SinglePickDataInfo?> {
            return arrayOfNulls(size)
        }
    }
}
