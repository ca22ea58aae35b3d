/*
 * Text list entry with a counter; any two StringItems are the same item, and content differs only
 * when their counts differ.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

/**
 * description: 字符串
 */

class StringItem(var text: String) : ListItem {

    var count = 1

    override fun isItemTheSame(item: Any?): Boolean {
        return item is StringItem
    }

    override fun isContentTheSame(item: Any?): Boolean {
        return item is StringItem && item.count == count
    }
}
