/*
 * Wraps an in-progress upload's UploadBean as a leaf list item and works out its display text and
 * icon ahead of time. The icon is looked up first by the stored MIME type, then by a type guessed
 * from the file extension, and last falls back to the empty-file drawable. Items match as the same
 * entry by key, and match in content by name, size and date text.
 */
package app.upload.model

import ch.qos.logback.core.rolling.helper.e_2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.util.DateUtils
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.free.R
import com.sina.mail.util.ThumbUtils
import com.sina.mail.vdiskuploader.VUState
import java.util.Locale

data class UploadIngContentNode(
    var data: UploadBean,
    val isNetDiskFile: Boolean,
) : ExpandableTransferItem(), ListItem {

    val fileName = data.fileName

    val sizeText: String = e_2.g(data.fileSize.toDouble())

    val iconRes: Int = ThumbUtils.mimeTypeIconMap[data.mimeType] ?: run {
        // Fall back to a MIME type guessed from the file extension
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        val guessedMimeType = when (extension) {
            "bmp", "gif", "jpg", "jpeg", "png", "tif", "ico", "dwg", "webp" -> "image/*"
            "chm" -> "application/x-chm"
            "exe" -> "application/x-exe"
            "psd", "ai" -> "image/*"
            "bz2" -> "application/x-bzip2"
            "gz" -> "application/x-gzip"
            "zip" -> "application/zip"
            "rar" -> "application/rar"
            "jar" -> "application/java-archive"
            "tar" -> "application/x-tar"
            "7z" -> "application/x-7z-compressed"
            "avi", "mp4", "mov", "flv", "3gp", "m4v", "wmv", "rm", "rmvb", "mkv", "ts", "webm", "f4v" -> "video/*"
            "swf" -> "swf/*"
            "fla" -> "fla/*"
            "mid", "midi", "mp3", "wav", "wma", "amr", "ogg", "m4a", "aac" -> "audio/*"
            "css", "txt", "cpp", "el", "py", "xml", "json", "js", "pl" -> "text/*"
            "csv" -> "text/csv"
            "php" -> "text/php"
            "c", "java" -> "text/java"
            "html", "htm" -> "text/html"
            "rtf" -> "text/rtf"
            "pdf" -> "application/pdf"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "xls", "xlt", "xltx", "xltm", "xlsm" -> "application/vnd.ms-excel"
            "doc", "dot", "docm", "dotm", "dotx" -> "application/msword"
            "ppt", "pps", "pot", "potx", "pptm", "potm" -> "application/vnd.ms-powerpoint"
            "apk" -> "application/vnd.android.package-archive"
            "epub" -> "application/epub+zip"
            "ipa", "xap" -> "*/*"
            else -> "*/*"
        }
        // If this lookup also misses, the elvis below falls back to file_type_empty, so iconRes
        // always holds a drawable.
        ThumbUtils.mimeTypeIconMap[guessedMimeType]
    } ?: R.drawable.file_type_empty

    val dateText: String = DateUtils.format(data.completedTime, "yyyy-MM-dd")

    /**
     * Starts as null and is not set anywhere in this class.
     */
    var netDiskFile: VUState? = null

    override val childNode: MutableList<BaseNode>?
        get() = null

    override fun getLabel(): String = data.key.toString()

    override fun isContentTheSame(other: Any?): Boolean {
        return if (other is UploadIngContentNode) {
            fileName == other.fileName && sizeText == other.sizeText && dateText == other.dateText
        } else false
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is UploadIngContentNode && other.data.key == data.key
    }
}
