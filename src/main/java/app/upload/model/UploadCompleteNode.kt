/*
 * Wraps a finished upload's UploadBean as a leaf list item. It works out the name, formatted size,
 * icon and completion date once, when it is built. List diffing treats nodes with the same key as
 * the same item. It treats nodes whose name, size and date text match as unchanged, even if their
 * other fields differ.
 */
package app.upload.model

import ch.qos.logback.core.rolling.helper.e_2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.free.R
import com.sina.mail.util.getMimeTypeRes
import mimetype.getMimeType

data class UploadCompleteNode(val data: UploadBean, val isNetDiskFile: Boolean) : ExpandableTransferItem(), ListItem {

    val fileName = data.fileName

    val sizeText: String = e_2.g(data.fileSize.toDouble())

    /**
     * When the stored MIME type only maps to the empty-file icon, the type is guessed again from
     * the file name and that icon is used instead.
     */
    val iconRes: Int = run {
        val iconFromMimeType = data.mimeType.getMimeTypeRes()
        if (iconFromMimeType == R.drawable.file_type_empty) {
            fileName.getMimeType().getMimeTypeRes()
        } else {
            iconFromMimeType
        }
    }

    val dateText: String = DateTimeUtils.format(data.completedTime, "yyyy/MM/dd")

    /**
     * Completed uploads are leaves and have no children.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

    override fun getLabel(): String = data.key.toString()

    override fun isItemTheSame(other: Any?) = other is UploadCompleteNode && other.data.key == data.key

    override fun isContentTheSame(other: Any?): Boolean {
        return if (other is UploadCompleteNode) {
            fileName == other.fileName && sizeText == other.sizeText && dateText == other.dateText
        } else false
    }
}
