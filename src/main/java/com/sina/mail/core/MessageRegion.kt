/*
 * Describes where a message list is drawn from: folder types optionally narrowed to one account,
 * one folder by account and uuid, a flag pair, or one contact's mail. All four variants are
 * Parcelable. Each writes its fields in a fixed order in writeToParcel and reads them back in that
 * same order through a Parcel constructor, which its CREATOR reaches by reflection. FolderType and
 * Flags check in init that at least one optional field is set, so a bad combination fails whether
 * it is built directly or unparcelled.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

interface MessageRegion: Parcelable {

    data class FolderType(val types: List<String>, val accountEmail: String?): MessageRegion  {

        init {
            // Rejects only the case where both are missing; types is non-null, so isNullOrEmpty
            // acts as isEmpty. FolderType(emptyList(), null) throws, while FolderType(emptyList(),
            // "a@b") passes.
            require(!(types.isNullOrEmpty() && accountEmail.isNullOrEmpty()))
        }

        /**
         * Reads in the order writeToParcel writes, list first then email, so the two must change
         * together.
         */
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            parcel.readString()
        )
        companion object CREATOR : Parcelable.Creator<FolderType> {
            @JvmField
            val INBOX: FolderType = FolderType(listOf("inbox"), null)

            /** Every account's mail, in the folder types an account's search covers (junk and trash left out). */
            @JvmField
            val ALL: FolderType = FolderType(listOf("inbox", "drafts", "sent", "other"), null)

            override fun createFromParcel(parcel: Parcel): FolderType {
                // Reflection reaches the Parcel constructor; an IllegalArgumentException from init
                // arrives wrapped in InvocationTargetException instead of being thrown directly.
                return FolderType::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            }

            override fun newArray(size: Int): Array<FolderType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * True only for exactly ["inbox"] with no account: INBOX gives true,
         * FolderType(listOf("inbox"), "x@y") and ALL give false.
         */
        fun isInbox(): Boolean = types.size == 1 && types[0] == "inbox" && accountEmail.isNullOrEmpty()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(types)
            parcel.writeString(accountEmail)
        }
    }
    /**
     * Has no init check, but both strings are read back with !!, so a parcel with a null field
     * fails on read.
     */
    data class FolderUuid(val email: String, val uuid: String): MessageRegion {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )
        companion object CREATOR : Parcelable.Creator<FolderUuid> {
            override fun createFromParcel(parcel: Parcel): FolderUuid {
                return FolderUuid::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            }

            override fun newArray(size: Int): Array<FolderUuid?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(uuid)
        }
    }
    data class Flags(val flags: Int?, val noFlags: Int?): MessageRegion {

        init {
            // At least one side must be set; Flags(null, null) throws.
            require(!(flags == null && noFlags == null))
        }

        /**
         * writeValue stores a type tag, so a null Int round-trips as null, and as? Int turns it
         * back into Int?.
         */
        constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int
        )

        companion object CREATOR : Parcelable.Creator<Flags> {
            // Requires flag value 2 and excludes nothing; MessageSelection.DEFAULT is built from
            // it.
            @JvmField
            val DEFAULT = Flags(2, null)

            override fun createFromParcel(parcel: Parcel): Flags {
                return Flags::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            }

            override fun newArray(size: Int): Array<Flags?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // this.flags is needed because the writeToParcel parameter named flags shadows the
            // property.
            parcel.writeValue(this.flags)
            parcel.writeValue(noFlags)
        }
    }

    data class Contact(val accountEmail: String, val contactEmail: String, val received: Boolean): MessageRegion {

        /**
         * Any nonzero byte reads as true, matching the 1 or 0 written for received.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte())

        companion object CREATOR : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact =
                Contact::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountEmail)
            parcel.writeString(contactEmail)
            parcel.writeByte(if (received) 1 else 0)
        }
    }
}
