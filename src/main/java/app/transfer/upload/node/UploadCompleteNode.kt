/*
 * Immutable list entry for one finished upload. Display strings and an icon are computed once from
 * the UploadBean when the node is built. The diff callbacks compare the key for identity and those
 * derived strings for content. It has no children, so it is a leaf in the expandable list.
 */
package app.transfer.upload.node

import app.upload.model.UploadBean
import app.taskcenter.item.BaseDownloadNode
import mime.MimeTypes
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import app.util.common.CommonUtils
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 已完成上传 内容 node
 */
data class UploadCompleteNode(
        val data: UploadBean,               //源数据
        val isNetDiskFile: Boolean,         //是否是网盘文件
) : BaseDownloadNode(), ListItem {
    override val childNode: MutableList<BaseNode>? get() = null
    val fileName: String = data.fileName
    val fileSizeText: String = CommonUtils.getSimpleSize(data.fileSize.toDouble())
    /**
     * Icon lookup falls back from the stored MIME type, to a type guessed from the file name, and
     * then to a generic icon.
     */
    var iconRes: Any = GDBodyPart.getMimeIconMap()[data.mimeType]
            ?: GDBodyPart.getMimeIconMap()[MimeTypes.getMimeType(fileName)]
            ?: R.drawable.file_type_empty
    var completedDate: String = CommonUtils.formatDate(data.completedTime, "yyyy-MM-dd")

    //列表中每一项的key(ID)
    override val itemKey: Long
        get() = data.key

    //判断整个对象内容是否相同，
    override fun isContentTheSame(other: Any?): Boolean {
        // Dates are compared as yyyy-MM-dd text, so two completions on the same day with equal
        // name and size count as unchanged.
        return other is UploadCompleteNode &&
                fileName == other.fileName &&
                fileSizeText == other.fileSizeText && completedDate == other.completedDate
    }

    //判断两个对象是否表示列表中的同一项
    override fun isItemTheSame(other: Any?): Boolean {
        return other is UploadCompleteNode && other.data.key == data.key
    }

}
