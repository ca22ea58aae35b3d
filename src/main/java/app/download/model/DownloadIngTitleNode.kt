/*
 * Expandable header node over the in-progress download nodes. Both diff callbacks treat two
 * headers as equal whenever their lists have the same size. `equals` and `hashCode` use the whole
 * list.
 */
package app.download.model

import com.sina.lib.common.adapter.ListItem
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class DownloadIngTitleNode(var downloadNodeList: List<DownloadIngContentNode>) : BaseExpandNode(), ListItem {
    /**
     * Defaults to 5; childNode still returns the whole list regardless of it.
     */
    var visibleLimit = 5

    /**
     * Gives the same answer as `isContentTheSame`. A header whose entries were swapped for the
     * same number of others looks unchanged.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        if (other is DownloadIngTitleNode) {
            if (other.downloadNodeList.size == downloadNodeList.size) {
                return true
            }
        }
        return false
    }

    override fun isContentTheSame(other: Any?): Boolean {
        if (other is DownloadIngTitleNode) {
            if (downloadNodeList.size == other.downloadNodeList.size) {
                return true
            }
        }
        return false
    }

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

    /**
     * Copies the whole list into a new mutable list on each access.
     */
    override val childNode: MutableList<BaseNode>?
        get() = downloadNodeList.toMutableList<BaseNode>()
}
