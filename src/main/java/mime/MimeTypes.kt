package mime

import app.util.common.CommonUtils
import java.io.File

/** Mime types of files by their names, and the kinds of mime type the app tells apart. */
object MimeTypes {

    /** The mime type of a file name's extension; "" when the name has none. */
    fun getMimeType(fileName: String): String =
        CommonUtils.getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())

    fun getMimeType(file: File): String = getMimeType(file.name)

    fun isImage(mimeType: String): Boolean = CommonUtils.isImageMime(mimeType)

    fun isVideo(mimeType: String): Boolean = CommonUtils.isVideoMime(mimeType)

    fun isMedia(mimeType: String): Boolean = isImage(mimeType) || isVideo(mimeType)

    /** Text, PDF and office documents. */
    fun isDocument(mimeType: String): Boolean = mimeType.startsWith("text/", true) ||
            mimeType.equals("application/pdf", true) || mimeType.contains("msword", true) ||
            mimeType.contains("ms-excel", true) || mimeType.contains("ms-powerpoint", true) ||
            mimeType.contains("officedocument", true)

    /** An iCalendar part, as a meeting invitation carries. */
    fun isCalendarMimeType(mimeType: String): Boolean = mimeType.startsWith("text/calendar", true)

    /** No type known: empty, or the generic binary type. */
    fun isBlank(mimeType: String?): Boolean =
        mimeType.isNullOrBlank() || mimeType.equals("application/octet-stream", true)
}
