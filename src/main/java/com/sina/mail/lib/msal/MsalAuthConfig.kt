/*
 * Carries one sign-in client setup (issuer, client id, redirect URI, scopes) through an Intent as
 * a Parcelable. Fields are written and read back in the same order. createFromParcel's !! throws
 * if any string comes back null.
 */
package com.sina.mail.lib.msal

import android.os.Parcel
import android.os.Parcelable

class MsalAuthConfig(
    val issuer: String,
    val clientId: String,
    val signupRedirectUri: String,
    val scopes: List<String>
) : Parcelable {

    /**
     * Computed once. Duplicates are dropped, first order is kept and scopes are space-joined, so
     * [a, b, a] gives "a b".
     */
    val scopeParam by lazy {
        scopes.distinct().joinToString(" ")
    }

    /**
     * Extra scopes are not deduplicated against scopeParam: with scopeParam "a b", withScopes("b",
     * "c") gives "a b b c".
     */
    fun withScopes(vararg scopes: String): String {
        if (scopes.isEmpty()) return scopeParam
        return "$scopeParam ${scopes.joinToString(" ")}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(issuer)
        parcel.writeString(clientId)
        parcel.writeString(signupRedirectUri)
        parcel.writeStringList(scopes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<MsalAuthConfig> {
        override fun createFromParcel(parcel: Parcel): MsalAuthConfig {
            return MsalAuthConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<String>().also { list ->
                    parcel.readStringList(list)
                }
            )
        }

        override fun newArray(size: Int): Array<MsalAuthConfig?> {
            return arrayOfNulls(size)
        }
    }
}
