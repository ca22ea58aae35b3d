/*
 * Groups completed upload nodes under one header labeled uploadComplete.
 */
package app.upload.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.mail.controller.transfer.ExpandableTransferItem

data class UploadCompleteTitleNode(val list: ArrayList<UploadCompleteNode>): ExpandableTransferItem() {
    override val label = "uploadComplete"

    /**
     * The cast does not copy, so changes to list show up directly as the children.
     */
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = list as MutableList<BaseNode>
}
