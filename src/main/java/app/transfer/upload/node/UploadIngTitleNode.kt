package app.transfer.upload.node

import com.sina.lib.common.adapter.ListItem
import e.a.a.a.a.k.c.a
import e.a.a.a.a.k.c.b

/**
 * 上传中列表 title node
 */
data class UploadIngTitleNode(
        var uploadNodeList: List<UploadIngContentNode>   //中间装载数据
) : a(), ListItem {


    override fun h(): List<b> = uploadNodeList
    override fun isContentTheSame(other: Any?): Boolean = this == other
    var spanCount=6

    //判断两个对象是否表示列表中的同一项
    override fun isItemTheSame(other: Any?): Boolean {
        // Any two title nodes whose lists have equal size count as the same item, regardless of
        // contents.
        return other is UploadIngTitleNode && other.uploadNodeList.size == uploadNodeList.size
    }
}
