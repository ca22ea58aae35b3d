/*
 * Pairs a MessageRegion, which says where messages come from, with a flag filter and a keyword
 * filter applied in memory by filter(). Parcelling writes the three parts as nested Parcelables
 * and reads them back in the same order.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable

data class MessageSelection(val region: MessageRegion,
                            val flagFilter: FlagFilter,
                            val msgFilter: MessageFilter): Parcelable {
    
    constructor(region: MessageRegion) : this(region, FlagFilter.EMPTY, MessageFilter.EMPTY)

    /**
     * Order of checks: required flags first, then excluded flags, then keywords, each skipped once
     * a message fails; with flags 2 and noFlags null, a message whose hasFlag(2) is false is
     * dropped before matches() runs.
     */
    fun filter(messages: List<MailMessage>): List<MailMessage> {

        val noFlagFilter = flagFilter.flags == null && flagFilter.noFlags == null

        // Without any flag or keyword filter every message passes.
        if (noFlagFilter && msgFilter.hasNoKeywords) return messages

        // Returns a new list here, whereas the early return hands back the caller's own list
        // instance.
        return messages.filter {
            var isPass = true
            val flags = flagFilter.flags
            val noFlags = flagFilter.noFlags
            if (flags != null) isPass = it.hasFlag(flags)
            if (isPass && noFlags != null) isPass = !it.hasFlag(noFlags)
            if (isPass && !msgFilter.hasNoKeywords) isPass = msgFilter.matches(it)
            isPass
        }
    }

    companion object CREATOR : Parcelable.Creator<MessageSelection> {
        @JvmField
        val INBOX = MessageSelection(MessageRegion.FolderType.INBOX)

        @JvmField
        val DEFAULT = MessageSelection(MessageRegion.Flags.DEFAULT)

        override fun createFromParcel(parcel: Parcel): MessageSelection {
            return MessageSelection::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
        }

        override fun newArray(size: Int): Array<MessageSelection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! makes a missing nested Parcelable fail at read time with NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<MessageRegion>(MessageRegion::class.java.classLoader)!!,
        parcel.readParcelable<FlagFilter>(FlagFilter::class.java.classLoader)!!,
        parcel.readParcelable<MessageFilter>(MessageFilter::class.java.classLoader)!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(region, flags)
        parcel.writeParcelable(flagFilter, flags)
        parcel.writeParcelable(msgFilter, flags)
    }
}
