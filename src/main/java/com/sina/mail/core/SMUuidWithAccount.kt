/*
 * Parcelable pair of an account email and a uuid, written to the parcel and read back in that
 * order.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

/**
 * 带账号的uuid
 */
data class SMUuidWithAccount(
  val accountEmail: String,
  val uuid: String
) : Parcelable {

  override fun describeContents() =0

  override fun writeToParcel(parcel: Parcel , flags: Int) {
    parcel.writeString(accountEmail)
    parcel.writeString(uuid)
  }

  class SMUuidWithAccountCreator : Parcelable.Creator<SMUuidWithAccount> {
    override fun createFromParcel(parcel: Parcel) =SMUuidWithAccount(
        accountEmail = parcel.readString()!!,
        uuid = parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<SMUuidWithAccount>(size)
  }

  companion object {
    @JvmField
    val CREATOR = SMUuidWithAccountCreator()
  }
}
