/*
 * Wraps one body part that is still downloading as a leaf list node. It holds an optional progress
 * state and derives its name, size, icon and date text once, at construction. Identity for diffing
 * is the part's pkey, and content sameness compares name, size and date text. `equals` and
 * `hashCode` use the data, the flag and the upload time.
 */
package app.download.model

import app.download.DownloadState
import app.taskcenter.item.BaseDownloadNode
import app.util.common.CommonUtils
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.model.dao.GDBodyPart
import com.chad.library.adapter.base.entity.node.BaseNode

class DownloadIngContentNode(
    val data: GDBodyPart,
    val isSinaAtt: Boolean,
    var uploadTime: Long
) : BaseDownloadNode(), ListItem {
    // Item
    /**
     * [data]'s pkey
     */
    override val itemKey: Long
        get() = data.pkey

    // Ing Item
    val name = data.name
    val size = CommonUtils.formatFileSizeDecimal(data.fileSize.toDouble())
    /**
     * Null until assigned. It is not part of `equals`, `hashCode` or the content check, so a
     * progress change alone does not mark the item as changed.
     */
    var progress: DownloadState? = null

    var cached: Boolean = data.isCached
    val isImage = data.isImage
    val isVideo = data.isVideo
    /**
     * Always starts as the part's type icon, with no cached or media branching.
     */
    var icon: Any? = data.iconRes

    /**
     * Computed once from the constructor's `uploadTime`; assigning `uploadTime` later leaves this
     * text unchanged.
     */
    var dateText = CommonUtils.formatDate(uploadTime, "yyyy-MM-dd")

    // ListItem
    override fun isItemTheSame(other: Any?): Boolean {
        return other is DownloadIngContentNode && other.data.pkey == data.pkey
    }

    /**
     * Leaves out `progress`, `cached`, `icon` and `isSinaAtt`.
     */
    override fun isContentTheSame(other: Any?): Boolean {
        return other is DownloadIngContentNode
                && name == other.name
                && size == other.size
                && dateText == other.dateText
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadIngContentNode) return false

        if (data != other.data) return false
        if (isSinaAtt != other.isSinaAtt) return false
        if (uploadTime != other.uploadTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (if (isSinaAtt) 1 else 0)
        result = 31 * result + uploadTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadIngContentNode(data=$data, isSinaAtt=$isSinaAtt, uploadTime=$uploadTime)"
    }

    override val childNode: MutableList<BaseNode>?
        get() = null
}
