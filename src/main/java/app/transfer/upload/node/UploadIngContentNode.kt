/*
 * List entry for an upload in progress, shaped like the completed-upload node but with a settable
 * progress listener and a replaceable data bean. Name, size text, icon and date are computed once
 * at construction, while itemKey reads data each time. After data is reassigned, the key follows
 * the new bean, but the displayed strings and the content comparison still use the old ones.
 */
package app.transfer.upload.node

import app.upload.model.UploadBean
import app.taskcenter.item.BaseDownloadNode
import app.upload.vdisk.VUState
import mime.MimeTypes
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import app.util.common.CommonUtils
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 上传中内容 node
 */
data class UploadIngContentNode(
        var data: UploadBean,              //源数据
        val isNetDiskFile: Boolean//是否是网盘文件
) : BaseDownloadNode(), ListItem {
    /**
     * Declared outside the constructor, so it is not part of the data class's equals or copy.
     */
    var progressListener: VUState? = null
    override val childNode: MutableList<BaseNode>? get() = null
    val fileName: String = data.fileName
    val fileSizeText: String = CommonUtils.getSimpleSize(data.fileSize.toDouble())
    var iconRes: Any = GDBodyPart.getMimeIconMap()[data.mimeType]
            ?: GDBodyPart.getMimeIconMap()[MimeTypes.getMimeType(fileName)]
            ?: R.drawable.file_type_empty
    var completedDate: String = CommonUtils.formatDate(data.completedTime, "yyyy-MM-dd")

    //列表中每一项的key(ID)
    override val itemKey: Long
        get() = data.key

    //判断整个对象内容是否相同，
    override fun isContentTheSame(other: Any?): Boolean {
        return other is UploadIngContentNode &&
                fileName == other.fileName &&
                fileSizeText == other.fileSizeText && completedDate == other.completedDate
    }

    //判断两个对象是否表示列表中的同一项
    override fun isItemTheSame(other: Any?): Boolean {
        return other is UploadIngContentNode && other.data.key == data.key
    }

}
