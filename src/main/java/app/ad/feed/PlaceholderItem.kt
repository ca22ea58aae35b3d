/*
 * Empty placeholder row; all instances match in identity and content, so it is never rebound.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

/**
 * 空占位消息项
 */
class PlaceholderItem : ListItem {

    override fun isItemTheSame(other: Any?): Boolean {
        return other is PlaceholderItem
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is PlaceholderItem
    }

}
