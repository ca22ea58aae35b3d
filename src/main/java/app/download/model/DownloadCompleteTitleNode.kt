/*
 * Expandable header node whose children are the completed-download nodes it holds. Both diff
 * callbacks compare only the list sizes, so two headers with equal counts count as the same item
 * with the same content, even if the entries differ. `equals` and `hashCode` use the full list.
 */
package app.download.model

import com.sina.lib.common.adapter.ListItem
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class DownloadCompleteTitleNode(var list: List<DownloadCompleteNode>) : BaseExpandNode(), ListItem {
    override fun isItemTheSame(other: Any?): Boolean {
        // The null check is already covered by `!is`, which is false for null.
        if (other == null || other !is DownloadCompleteTitleNode)
            return false

        if (other.list.size != list.size)
            return false

        return true
    }

    override fun isContentTheSame(other: Any?): Boolean {
        if (other is DownloadCompleteTitleNode) {
            if (list.size == other.list.size) {
                return true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadCompleteTitleNode) return false

        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "DownloadCompleteTitleNode(list=$list)"
    }


    /**
     * Returns a new mutable copy on each access, so edits to it do not change `list`.
     */
    override val childNode: MutableList<BaseNode>?
        get() = list.toMutableList<BaseNode>()
}
