/*
 * Wraps one downloaded body part as a leaf node for a list of completed downloads. It computes its
 * display fields once, at construction: the name, the formatted size, the icon, the date text and
 * three swipe buttons. Later changes to `data`, `cached` or `completeTime` do not recompute them.
 * The list-diff callbacks match items by the part's pkey and compare content by name, size and
 * date text. `equals` and `hashCode` instead use the data, the flag and the completion time.
 */
package app.download.model

import app.taskcenter.item.BaseDownloadNode
import app.util.common.CommonUtils
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import com.chad.library.adapter.base.entity.node.BaseNode

class DownloadCompleteNode(
    val data: GDBodyPart,
    var isSinaAtt: Boolean,
    var completeTime: Long?
) :
    BaseDownloadNode(), ListItem {
    // Item
    /**
     * [data]'s pkey
     */
    override val itemKey: Long
        get() = data.pkey

    // Complete Item
    val name = data.name
    /**
     * Formatted once from the file size, converted to Double, using the decimal formatter.
     */
    val size = CommonUtils.formatFileSizeDecimal(data.fileSize.toDouble())
    /**
     * Buttons are told apart by their string keys, and the list order is the order they are added.
     * The property is a `var`, so the whole menu can be replaced per node.
     */
    var swipeMenus: List<SwipeLayout.SwipeButton> = mutableListOf<SwipeLayout.SwipeButton>().apply {
        add(
            SwipeLayout.SwipeButton(
                "complete_more",
                "",
                "",
                R.drawable.ic_more,
                R.color.swipeMenuUnselected,
                R.color.swipeMenuUnselected,
                R.drawable.cell_grey_btn_bg
            )
        )
        add(
            SwipeLayout.SwipeButton(
                "complete_send",
                "",
                "",
                R.drawable.ic_item_sender,
                R.color.swipeMenuUnselected,
                R.color.swipeMenuUnselected,
                R.drawable.cell_grey_btn_bg
            )
        )
        // Differs from the other two buttons only in its icon, its key and its second color, which
        // is `colorError` instead of the unselected color.
        add(
            SwipeLayout.SwipeButton(
                "complete_delete",
                "",
                "",
                R.drawable.ic_trash,
                R.color.swipeMenuUnselected,
                R.color.colorError,
                R.drawable.cell_grey_btn_bg
            )
        )
    }

    var cached: Boolean = data.isCached
    val isImage = data.isImage
    val isVideo = data.isVideo
    /**
     * Typed Any? because it holds either a drawable resource id or a file path string. Not cached
     * gives the empty-file drawable. A cached image or video gives its absolute path, so a cached
     * video yields a path string. Any other cached file gives `iconRes`.
     */
    var icon: Any? = when {
        !cached -> {
            R.drawable.file_type_empty
        }
        isImage || isVideo -> {
            data.absolutePath
        }
        else -> data.iconRes
    }

    /**
     * 默认是[GDBodyPart.date], 若[completeTime]非null，则使用它
     */
    var dateText = if (completeTime != null) {
        // `completeTime` wins over the part's own date, and the text is empty when both are null.
        CommonUtils.formatDate(completeTime!!, "yyyy-MM-dd")
    } else if (data.date != null) {
        CommonUtils.formatDate(data.date!!.time, "yyyy-MM-dd")
    } else {
        ""
    }

    // ListItem
    override fun isItemTheSame(other: Any?): Boolean {
        return other is DownloadCompleteNode && other.data.pkey == data.pkey
    }

    override fun isContentTheSame(other: Any?): Boolean {
        // Ignores `cached`, `icon`, `selected` and `isSinaAtt`, so a change in only those is not
        // reported as a content change.
        return other is DownloadCompleteNode &&
                name == other.name &&
                size == other.size &&
                dateText == other.dateText
    }

    /**
     * Compares a different set of fields than the diff callbacks above.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadCompleteNode) return false

        if (data != other.data) return false
        if (isSinaAtt != other.isSinaAtt) return false
        if (completeTime != other.completeTime) return false

        return true
    }

    /**
     * Always null, so this node never has children.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

    /**
     * Uses the same three fields as `equals`, folded with the usual 31 multiplier; a null time
     * counts as 0.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (if (isSinaAtt) 1 else 0)
        result = 31 * result + (completeTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DownloadCompleteNode(data=$data, isSinaAtt=$isSinaAtt, completeTime=$completeTime)"
    }

}
