/*
 * Header node of the finished-downloads section, holding its DownloadCompleteNode children. equals
 * and hashCode compare the whole list, but both diff callbacks compare only child counts, so the
 * header is treated as the same, unchanged item whenever its count stays equal.
 */
package downloadnode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.controller.transfer.ExpandableTransferItem

class DownloadCompleteTitleNode(
    list: ArrayList<DownloadCompleteNode>
) : ExpandableTransferItem(), ListItem {
    override val label = "downloadComplete"


    val list: List<DownloadCompleteNode> = list

    /**
     * The unchecked cast works because the constructor's ArrayList is stored as is and so is
     * mutable at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = list as MutableList<BaseNode>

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

    override fun isItemTheSame(other: Any?): Boolean {
        if (other !is DownloadCompleteTitleNode) return false
        return other.childNode?.size == childNode?.size
    }

    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is DownloadCompleteTitleNode) return false
        return childNode?.size == other.childNode?.size
    }
}
