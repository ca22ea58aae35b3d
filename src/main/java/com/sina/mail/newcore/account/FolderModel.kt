/*
 * Describes one folder row of the account menu. Equality covers uuid, name, unreadCount and
 * accountEmail. Item identity uses only uuid, so list diffing treats a changed unread count as an
 * update to the same row.
 */
package com.sina.mail.newcore.account

import com.sina.lib.common.adapter.ListItem
import com.sina.mail.core.MailFolder

class FolderModel(
    val uuid: String,
    val name: String,
    val unreadCount: Int,
    val accountEmail: String
) : ListItem {
    /**
     * Left out of equals, hashCode and toString. It must be set before it is read, or the access
     * throws.
     */
    lateinit var folder: MailFolder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderModel) return false

        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (unreadCount != other.unreadCount) return false
        if (accountEmail != other.accountEmail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + accountEmail.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderModel(uuid=$uuid, name=$name, unreadCount=$unreadCount, accountEmail=$accountEmail)"
    }

    override fun isContentTheSame(item: Any?): Boolean {
        return equals(item)
    }

    override fun isItemTheSame(item: Any?): Boolean {
        return item is FolderModel && item.uuid == uuid
    }
}
