package app.transfer.upload.node

import e.a.a.a.a.k.c.a
import e.a.a.a.a.k.c.b

/**
 * 已完成上传列表 title node
 */
data class UploadCompleteTitleNode(
        var list: List<UploadCompleteNode>,   //中间装载数据
) : a() {
    /**
     * Returns the held list itself, so its order is the child order.
     */
    override fun h(): List<b> = list
}
