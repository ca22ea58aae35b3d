/*
 * List entry for a single email; any two TrashModels are the same item, and their content matches
 * when the emails are equal.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

data class TrashModel(
    var email: String,
) : ListItem {

    override fun isItemTheSame(item: Any?): Boolean {
        return item is TrashModel
    }

    override fun isContentTheSame(item: Any?): Boolean {
        return item is TrashModel && item.email == email
    }
}
