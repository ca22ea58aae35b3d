/*
 * Holds one account's row in a list, made of its identity, unread count, expansion state and
 * email, plus the full account object, which is assigned after construction. List diffing treats
 * rows with the same email as the same item, and compares their four constructor fields to decide
 * whether the row changed. Sorting uses the account's last update time.
 */
package com.sina.mail.newcore.account

import com.sina.lib.common.adapter.ListItem
import com.sina.mail.core.MailAccount

class AccountModel(
        val uuid: String,
        val unreadCount: Int,
        val expanded: Boolean,
        val email: String
) : ListItem, Comparable<AccountModel> {
    /**
     * Must be assigned before compareTo runs, or reading it throws. It is left out of equals,
     * hashCode and toString.
     */
    lateinit var account: MailAccount

    /**
     * Identity is the email alone, so a change in the unread count or expansion is a content
     * change of the same item.
     */
    override fun isItemTheSame(other: Any?): Boolean = other is AccountModel && other.email == email

    override fun isContentTheSame(other: Any?): Boolean = this == other

    /**
     * Orders rows by lastUpdateTime, oldest first.
     */
    override fun compareTo(other: AccountModel) = account.lastUpdateTime.compareTo(other.account.lastUpdateTime)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountModel) return false

        if (uuid != other.uuid) return false
        if (email != other.email) return false
        if (unreadCount != other.unreadCount) return false
        if (expanded != other.expanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + (if (expanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AccountModel(uuid=$uuid, email=$email, unreadCount=$unreadCount, isExpend=$expanded)"
    }
}
