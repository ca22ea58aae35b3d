/*
 * Row showing centred tip text, with the text itself serving as the row's identity.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

/**
 * 居中提示文案
 */
data class CenterTextTipsModel(
    val text: CharSequence? = null
) : ListItem {
    override fun isItemTheSame(other: Any?): Boolean {
        return other is CenterTextTipsModel && text == other.text
    }

    override fun isContentTheSame(other: Any?): Boolean {
        // Data-class equality compares only text here, so content matches whenever identity does.
        return this == other
    }
}
