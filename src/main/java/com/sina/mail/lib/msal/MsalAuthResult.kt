/*
 * Outcome of a sign-in that can pass through Parcels. Cancel carries no data, and Token carries
 * the token and the email read with it. Because the interface is sealed, a when over it needs only
 * these two cases.
 */
package com.sina.mail.lib.msal

import android.os.Parcel
import android.os.Parcelable

sealed interface MsalAuthResult : Parcelable {
    /**
     * Writes nothing, so each unparcel builds a new Cancel. It has no equals, so two Cancel
     * instances compare unequal.
     */
    class Cancel: MsalAuthResult  {
        override fun writeToParcel(parcel: Parcel, flags: Int) {}
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                return Cancel()
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class, equality compares token and readEmail. Both are written and read back in
     * that order, and !! throws on a null string.
     */
    data class Token(
        val token: String,
        val readEmail: String,
    ): MsalAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(token)
            parcel.writeString(readEmail)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Token> {
            override fun createFromParcel(parcel: Parcel): Token {
                return Token(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Token?> {
                return arrayOfNulls(size)
            }
        }
    }
}
