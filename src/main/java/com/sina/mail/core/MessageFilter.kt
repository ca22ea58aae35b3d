/*
 * Filters mail messages by the first keyword, matched without regard to case against the sender
 * text, the message id and every address field. It also carries its keyword and exclusion lists
 * through a Parcel. matches returns true for a filter with no keywords, so EMPTY accepts every
 * message.
 */
package com.sina.mail.core

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

@Deprecated("废弃")
open class MessageFilter(
    val keywords: List<String>?,
    val exclusions: List<String>?
) : Parcelable {
    constructor() : this(null, null)

    constructor(parcel: Parcel) : this(parcel.createStringArrayList(), parcel.createStringArrayList())

    fun matches(item: MailMessage): Boolean {
        if (hasNoKeywords) return true
        val keywords = keywords ?: return true
        var keyword = keywords.firstOrNull()
        if (keyword.isNullOrEmpty()) {
            return false
        }
        if (item.sender.contains(keyword, true))
            return true
        if (item.messageId.contains(keyword, true))
            return true
        val addressBundle = item.parts
        keyword = keywords.firstOrNull()
        if (keyword.isNullOrEmpty()) {
            return false
        }
        // Lowercased with Locale.ROOT so that the lookup in matchesAddress, which lowercases each
        // email the same way, ignores case whatever the device locale.
        val exclusions = exclusions?.mapTo(LinkedHashSet()) { it.lowercase(Locale.ROOT) }
        return (addressBundle.from.any { matchesAddress(it, keywords, exclusions) }
                || addressBundle.to.any { matchesAddress(it, keywords, exclusions) }
                || addressBundle.cc.any { matchesAddress(it, keywords, exclusions) }
                || addressBundle.bcc.any { matchesAddress(it, keywords, exclusions) }
                || addressBundle.sender?.let { matchesAddress(it, keywords, exclusions) } == true)
    }

    val hasNoKeywords get() = keywords == null || keywords.isEmpty()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain MessageFilter
        // that holds the same lists.
        if (javaClass != other?.javaClass) return false
        other as MessageFilter
        return keywords == other.keywords
                && exclusions == other.exclusions
    }

    override fun hashCode(): Int {
        // A null list counts as 0, in line with equals, so a filter with both lists null hashes to
        // 0.
        var result = keywords?.hashCode() ?: 0
        result = 31 * result + (exclusions?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes keywords then exclusions. The Parcel constructor reads them back in this same order,
     * so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeStringList(keywords)
            writeStringList(exclusions)
        }
    }

    companion object {
        @JvmField
        val EMPTY = MessageFilter(null, null)

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = object : Parcelable.Creator<MessageFilter> {
            // Always builds a plain MessageFilter through its Parcel constructor, which it finds
            // by reflection.
            override fun createFromParcel(parcel: Parcel): MessageFilter =
                MessageFilter::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)

            override fun newArray(size: Int): Array<MessageFilter?> = arrayOfNulls(size)
        }

        /** Matches when the email is in [exclusions] or the email or name contains the first keyword, ignoring case. */
        @JvmStatic
        fun matchesAddress(address: Contact, keywords: List<String>, exclusions: LinkedHashSet<String>?): Boolean {
            val keyword = keywords.firstOrNull()
            if (keyword.isNullOrEmpty()) {
                return false
            }
            return exclusions?.contains(address.email.lowercase(Locale.ROOT)) == true ||
                    address.email.contains(keyword, true) ||
                    address.name.contains(keyword, true)
        }
    }
}
