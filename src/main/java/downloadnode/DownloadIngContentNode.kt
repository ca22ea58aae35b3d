/*
 * List item for one unfinished download, combining the attachment (null after deletion), a
 * last-update time and the task with its progress. Name, size, icon, date, preview flags and the
 * swipe menu are fixed when the node is built, so a later change in task state shows up only
 * through a new node. label (the task key's refId) is the identity for the list diff. equals and
 * hashCode use the three constructor values.
 */
package downloadnode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.free.R
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

class DownloadIngContentNode(
    val attachment: AttachmentEntity?,
    val updateTime: Long,
    val downloadTaskWithProgress: DownloadTaskWithProgress
) : ExpandableTransferItem(), ListItem {

    override val label: String

    /**
     * With no attachment, the name falls back to a fixed placeholder text and the size to 0.
     */
    val fileName: String = attachment?.name ?: "附件已删除"
    val fileSize: Long = attachment?.fileLength ?: 0L
    val previewable = attachment?.mimeType?.let(MimeTypes::isPreviewable) ?: false
    val playable = attachment?.mimeType?.let(MimeTypes::isPlayable) ?: false
    val icon: Int = FileTypeIcons.iconForMimeType(attachment?.mimeType)
    val updateDate = DateTimeUtils.format(updateTime, "yyyy-MM-dd")
    val menuItems: ArrayList<SwipeLayout.SwipeButton>

    override val childNode: MutableList<BaseNode>?
        get() = null

    /**
     * downloaded mirrors the attachment's isShared flag and is false when the attachment is null.
     */
    val downloaded = attachment?.isShared ?: false

    init {

        label = downloadTaskWithProgress.task.key.refId

        // The buttons follow the state at construction: a FAILED task gets reload then delete, and
        // any other state gets only delete. For example, a task that fails after the node was
        // built keeps the single delete button until the node is rebuilt.
        menuItems = arrayListOf<SwipeLayout.SwipeButton>().apply {
            if (downloadTaskWithProgress.task.state == TaskState.FAILED) {
                add(
                    SwipeLayout.SwipeButton("reload", R.drawable.ic_bottom_reload, R.color.swipeMenuUnselected, R.color.mail_list_more_bg)
                )
            }
            add(
                SwipeLayout.SwipeButton("delete", R.drawable.ic_bottom_delete, R.color.swipeMenuUnselected, R.color.mail_list_delete_bg)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadIngContentNode) return false

        if (attachment != other.attachment) return false
        if (updateTime != other.updateTime) return false
        if (downloadTaskWithProgress != other.downloadTaskWithProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attachment?.hashCode() ?: 0
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + downloadTaskWithProgress.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadIngContentNode(attachment=$attachment, updateTime=$updateTime, downloadTaskWithProgress=$downloadTaskWithProgress)"
    }

    /**
     * Identity is the refId alone, so the row stays in place while its task progresses.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        if (other !is DownloadIngContentNode) return false
        return other.label == label
    }

    /**
     * The name, the size, the update day and the task with its state and progress are compared,
     * so a change within the same day is seen as new content.
     */
    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is DownloadIngContentNode) return false
        return fileName == other.fileName
            && fileSize == other.fileSize
            && updateDate == other.updateDate
            && downloadTaskWithProgress == other.downloadTaskWithProgress
    }

}
