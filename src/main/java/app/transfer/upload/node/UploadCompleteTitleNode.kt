/*
 * Group header for finished uploads; each read of childNode copies list into a new mutable list of
 * nodes.
 */
package app.transfer.upload.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 已完成上传列表 title node
 */
data class UploadCompleteTitleNode(
        var list: List<UploadCompleteNode>,   //中间装载数据
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>? get() = list.toMutableList<BaseNode>()
}
