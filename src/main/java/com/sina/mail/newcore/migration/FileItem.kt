/*
 * A list row for one local file. The icon, the thumbnail source and the Glide error fallback all
 * come from the MIME type. Rows count as the same item when their paths match, and as having the
 * same content when data-class equality holds.
 */
package com.sina.mail.newcore.migration

import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.adapter.Labeled
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

data class FileItem(
    val path: String,
    val name: String,
    val mime: String,
    val displaySize: String
) : ListItem, Labeled {

    override val title: String = this.path

    // 使用 MimeTypes 来判断类型
    val iconRes = FileTypeIcons.getIconForMimeType(mime)
    private val isDocument = MimeTypes.isDocument(mime)
    val isMedia = MimeTypes.isMedia(mime)

    /**
     * Documents and media load from the file path and fall back to the icon on error; other types
     * show the icon directly.
     */
    val thumbnail: Any = if (isDocument || isMedia) path else iconRes
    val thumbnailOptions = if (isDocument || isMedia) {
        RequestOptions().error(iconRes)
    } else null

    override fun isItemTheSame(other: Any?): Boolean {
        return other is FileItem && this.path == other.path
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return this == other
    }
}
