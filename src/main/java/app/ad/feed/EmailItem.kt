/*
 * List entry holding an email, a numeric code and a description; any two EmailItems count as the
 * same item, while content matches only when all three fields are equal.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

class EmailItem(
    val email: String = "",
    val code: Int = 0,
    val description: CharSequence = "",
) : ListItem {

    override fun isItemTheSame(item: Any?): Boolean {
        return item is EmailItem
    }

    override fun isContentTheSame(item: Any?): Boolean {
        return item is EmailItem && item.email == email && item.code == code && item.description == description
    }
}
