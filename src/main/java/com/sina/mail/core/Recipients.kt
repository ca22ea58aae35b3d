package com.sina.mail.core

import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Holds the to, cc and bcc contact lists of a message and builds the lists for a reply. forReply
 * fills only to and cc from a source address bundle and leaves bcc empty.
 */
data class Recipients(
        val to: List<Contact> = emptyList(),
        val cc: List<Contact> = emptyList(),
        val bcc: List<Contact> = emptyList()
) {

    override fun toString() = "SMRecipient(to=$to, cc=$cc, bcc=$bcc)"

    object ReplyRecipients {

        /**
         * Only the first sender goes into to. With replyToAll, the other senders, then the to
         * addresses, then the cc addresses join cc in that order, skipping emails already seen;
         * the account's own email is skipped only when it comes from to or cc. Example: from [a,
         * b], to [me, b, c], cc [c, d] gives to [a] and cc [b, c, d]; an empty from leaves to
         * empty.
         */
        fun forReply(
                srcAccount: MailAccount,
                srcAddressBundle: AddressBundle,
                replyToAll: Boolean
        ): Recipients {
            val to = ArrayList<Contact>()
            // These sets record emails already placed, so duplicates are caught by the email
            // string rather than by contact equality.
            val toSet = LinkedHashSet<String>()
            val cc = ArrayList<Contact>()
            val ccSet = LinkedHashSet<String>()

            for (i in 0 until srcAddressBundle.from.size) {
                val from = srcAddressBundle.from[i]
                if (i == 0) {
                    to.add(from)
                    toSet.add(from.email)
                    if (!replyToAll) break
                } else if (!toSet.contains(from.email) && !ccSet.contains(from.email)) {
                    cc.add(from)
                    ccSet.add(from.email)
                }
            }
            if (replyToAll) {
                srcAddressBundle.to.forEach {
                    if (!toSet.contains(it.email) && !ccSet.contains(it.email) && it.email != srcAccount.email) {
                        cc.add(it)
                        ccSet.add(it.email)
                    }
                }
                srcAddressBundle.cc.forEach {
                    if (!toSet.contains(it.email) && !ccSet.contains(it.email) && it.email != srcAccount.email) {
                        cc.add(it)
                        ccSet.add(it.email)
                    }
                }
            }
            return Recipients(to, cc)
        }
    }

    companion object {
        /**
         * Shared value with all three lists empty.
         */
        val EMPTY = Recipients()
    }
}
