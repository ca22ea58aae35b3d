/*
 * Header for the in-progress upload group, exposing a fresh copy of its content nodes as children.
 */
package app.transfer.upload.node

import com.sina.lib.common.adapter.ListItem
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 上传中列表 title node
 */
data class UploadIngTitleNode(
        var uploadNodeList: List<UploadIngContentNode>   //中间装载数据
) : BaseExpandNode(), ListItem {


    override val childNode: MutableList<BaseNode>? get() = uploadNodeList.toMutableList<BaseNode>()
    /**
     * Data class equality covers only uploadNodeList, so changes to spanCount do not affect this
     * check.
     */
    override fun isContentTheSame(other: Any?): Boolean = this == other
    var spanCount=6

    //判断两个对象是否表示列表中的同一项
    override fun isItemTheSame(other: Any?): Boolean {
        // Identity is the child count: two headers with three uploads each are treated as the same
        // item.
        return other is UploadIngTitleNode && other.uploadNodeList.size == uploadNodeList.size
    }
}
