/*
 * A list row holding two labels and their enabled states. Any two instances count as the same
 * item, so only a label or enabled change rebinds it.
 */
package app.maillist.item

import com.sina.lib.common.adapter.ListItem

class DualButtonModel(var leftText: String, var rightText: String, var leftEnabled: Boolean, var rightEnabled: Boolean) : ListItem {
    override fun isContentTheSame(other: Any?): Boolean {
        return other is DualButtonModel && leftText == other.leftText && rightText == other.rightText && leftEnabled == other.leftEnabled && rightEnabled == other.rightEnabled
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is DualButtonModel
    }
}
