/*
 * Section header labeled uploading whose children are the in-progress upload nodes. The unchecked
 * cast exposes them without copying.
 */
package app.upload.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.controller.transfer.ExpandableTransferItem

data class UploadIngTitleNode(val uploadNodeList: ArrayList<UploadIngContentNode>) : ExpandableTransferItem(), ListItem {
    override val label = "uploading"


    var visibleCount = 6

    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = uploadNodeList as MutableList<BaseNode>

    /**
     * Two headers count as the same item whenever their child counts match, for example any two
     * headers holding three uploads each.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        return if (other is UploadIngTitleNode) {
            other.childNode?.size == childNode?.size
        } else false
    }

    /**
     * The data-class equals compares only uploadNodeList, element by element. visibleCount is
     * declared in the body, so it is not part of the check.
     */
    override fun isContentTheSame(other: Any?): Boolean = this == other
}
