/*
 * Wraps a GDBodyPart as a list row and computes its display values (name, size text, icon, date,
 * flags) once at construction. It also supplies the ListItem comparisons used for list diffing.
 * Because these values are read from data only in initializers, assigning a new data later does
 * not refresh them.
 */
package attachment

import app.paging.state.WorkState
import com.github.promeg.pinyinhelper.Pinyin
import app.util.common.CommonUtils
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart

data class AttachmentModel(
    var data: GDBodyPart,
    val isSinaAccount: Boolean,
) : ListItem {
    var selected: Boolean = false
    /**
     * selected, viewHolder and swipeMenus are set by callers; swipeMenus is filled by
     * AttachmentObserver before each list submission.
     */
    var viewHolder: WorkState<*>? = null
    var swipeMenus = listOf<SwipeLayout.SwipeButton>()
    val fileName: String = data.name

    init {
        // 拼音转换的结果未使用
        Pinyin.toPinyin(fileName, "")
    }

    val fileSizeText = CommonUtils.formatFileSizeDecimal(data.fileSize.toDouble())
    var cached = data.isCached
    val image = data.isImage
    val video = data.isVideo
    /**
     * Typed Any because it holds either a drawable resource Int or a file path String. An uncached
     * part gets the empty placeholder, a cached image or video gets its absolutePath, and any
     * other cached file gets data.iconRes.
     */
    var icon: Any = if (!cached) {
        R.drawable.file_type_empty
    } else if (image || video) {
        data.absolutePath
    } else {
        data.iconRes
    }
    val collected = data.isCollected
    /**
     * A null date gives an empty string; otherwise the time is formatted as yyyy-MM-dd.
     */
    var dateText: String = data.date.let {
        if (it != null) {
            CommonUtils.formatDate(it.time, "yyyy-MM-dd")
        } else {
            ""
        }
    }

    init {
        // 结果未使用
        data.isNetDiskFile || data.isTransferStationFile
    }

    /**
     * Only displayed fields are compared; selected, cached, dateText and swipeMenus are left out,
     * so a change to those alone is not reported as a content change.
     */
    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is AttachmentModel) return false
        return fileName == other.fileName
                && fileSizeText == other.fileSizeText
                && icon == other.icon
                && video == other.video
                && collected == other.collected
    }

    /**
     * Items are the same row when their body part pkey matches; a MailCore row's part has no pkey, so it is the same
     * row only as that part itself.
     */
    override fun isItemTheSame(other: Any?) = other is AttachmentModel && other.data.pkey == this.data.pkey && (data.pkey != null || other.data === data)
}
