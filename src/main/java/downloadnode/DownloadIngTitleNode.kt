/*
 * Header node of the in-progress section, wrapping its DownloadIngContentNode children and
 * exposing them as childNode through an unchecked cast of the stored ArrayList. Equality compares
 * the child lists. The diff callbacks compare only child counts, so progress inside the children
 * never makes the header itself differ.
 */
package downloadnode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.controller.transfer.ExpandableTransferItem

class DownloadIngTitleNode(
    downloadNodeList: ArrayList<DownloadIngContentNode>
) : ExpandableTransferItem(), ListItem {
    override val label = "downloading"


    val downloadNodeList: List<DownloadIngContentNode> = downloadNodeList

    /**
     * visibleLimit starts at 5, can be changed by callers and takes no part in equals, hashCode or
     * the diff checks.
     */
    var visibleLimit: Int = 5

    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = downloadNodeList as MutableList<BaseNode>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadIngTitleNode) return false
        if (downloadNodeList != other.downloadNodeList) return false
        return true
    }

    override fun hashCode(): Int {
        return downloadNodeList.hashCode()
    }

    override fun toString(): String {
        return "DownloadIngTitleNode(downloadNodeList=$downloadNodeList)"
    }

    override fun isItemTheSame(other: Any?): Boolean {
        if (other !is DownloadIngTitleNode) return false
        return other.childNode?.size == childNode?.size
    }

    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is DownloadIngTitleNode) return false
        return childNode?.size == other.childNode?.size
    }

}
