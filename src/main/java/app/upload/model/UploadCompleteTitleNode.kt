package app.upload.model

import com.chad.library.adapter.base.entity.node.BaseNode
import p2.a_2

data class UploadCompleteTitleNode(val list: ArrayList<UploadCompleteNode>): a_2() {
    /**
     * Returns list itself, not a copy, so edits through childNode change list.
     */
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() = list as MutableList<BaseNode>
}
