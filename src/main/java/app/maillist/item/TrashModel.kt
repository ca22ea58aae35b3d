/*
 * A row holding one address. All instances are the same item and differ in content only by that
 * address.
 */
package app.maillist.item

import com.sina.lib.common.adapter.ListItem

data class TrashModel(var email: String) : ListItem {
    override fun isContentTheSame(other: Any?): Boolean {
        return other is TrashModel && email == other.email
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is TrashModel
    }
}
