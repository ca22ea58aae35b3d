/*
 * Parcelable pair of an injector name and an entity uuid, used to identify an entity across
 * Android component boundaries.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

data class SMEntityUuid(
    /**
     * 注入器名称
     */
    val injectorName:String,
    /**
     * 实体uuid
     */
    val uuid:String
) : Parcelable {

  override fun describeContents() =0

  override fun writeToParcel(parcel:Parcel , flags:Int) {
    parcel.writeString(injectorName)
    parcel.writeString(uuid)
  }

  class SMEntityUuidCreator : Parcelable.Creator<SMEntityUuid> {
    /**
     * Reads the fields in write order; the !! throws NullPointerException if the parcel holds null
     * for either of them.
     */
    override fun createFromParcel(parcel:Parcel) =SMEntityUuid(
        injectorName = parcel.readString()!!,
        uuid = parcel.readString()!!
    )

    override fun newArray(size:Int):Array<SMEntityUuid?>  = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = SMEntityUuidCreator()
  }
}
