/*
 * Data-class implementation of AddressBundle whose primary sender is the first from entry, with
 * equality over all five roles and a conversion to a recipient group.
 */
package com.sina.mail.core

data class SMAddressBundleImpl(override val sender: Contact?,
                               override val from: List<Contact>,
                               override val to: List<Contact>,
                               override val cc: List<Contact>,
                               override val bcc: List<Contact>
) : AddressBundle {

    /**
     * Empty bundle: no sender and four empty lists.
     */
    constructor() : this(null, emptyList(), emptyList(), emptyList(), emptyList())

    /**
     * Null when from is empty.
     */
    override val primarySender: Contact?
        get() = from.firstOrNull()

    /**
     * Combines the same five fields that equals compares, using factor 31, so bundles that are
     * equal hash alike.
     */
    override fun hashCode(): Int {
        var result = sender?.hashCode() ?: 0
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + cc.hashCode()
        result = 31 * result + bcc.hashCode()
        return result
    }

    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        return if (other is SMAddressBundleImpl){
            this.sender == other.sender
                    && this.from == other.from
                    && this.to == other.to
                    && this.cc == other.cc
                    && this.bcc == other.bcc
        } else {
            super.equals(other)
        }
    }


    /**
     * Drops sender and from, and keeps to, cc and bcc in that order.
     */
    fun toRecipientGroup(): Recipients = Recipients(to, cc, bcc)
}
