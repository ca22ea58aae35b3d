/*
 * Wraps one cloud-drive file record in a list row, deriving its display name, size text, icon,
 * date and preview flag once at construction. Row state that the UI changes (selected, enabled,
 * swipe menu) lives in mutable fields, while equality, hashing and parceling use only the wrapped
 * record. isItemTheSame matches rows by path, and isContentTheSame compares the shown fields.
 */
package com.sina.mail.controller.netdisk

import android.os.Parcel
import android.os.Parcelable

import app.util.common.CommonUtils

import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.freemail.NetDiskFile

import com.github.promeg.pinyinhelper.Pinyin
import mime.MimeTypes

import java.io.File

data class NetDiskModel(
    val data: NetDiskFile
) :
    ListItem,
    Parcelable {

    val path = data.path

    /**
     * Keeps only the last path segment, e.g. "/docs/a.pdf" gives "a.pdf".
     */
    val fileName: String = File(data.path).name ?: ""

    init {
        // 转换为拼音，结果不保留
        Pinyin.toPinyin(fileName, "")
    }

    val sizeText = CommonUtils.formatFileSizeDecimal(data.size.toDouble())

    var enabled = true

    /**
     * True only when the MIME type is present and is a video type.
     */
    val supportsPreview: Boolean

    var directory: Boolean

    /**
     * Holds either a drawable resource Int or the thumbnail string.
     */
    var icon: Any?

    var modifiedTime: String

    var menuItems: List<SwipeLayout.SwipeButton> = emptyList()

    var selected = false

    init {
        // 结果不使用
        data.mime_type?.let { mimeType ->
            CommonUtils.isImageMime(mimeType)
        }

        supportsPreview = data.mime_type?.let { mimeType ->
            CommonUtils.isVideoMime(mimeType)
        } ?: false

        directory = data.is_dir

        // Icon precedence: folder drawable, then the thumbnail, then the icon for the reported
        // MIME type, then the icon for the type guessed from the file name, then the empty-file
        // drawable.
        if (directory) {
            icon = R.drawable.file_type_folder
        } else if (!data.thumbnail.isNullOrEmpty()) {
            icon = data.thumbnail
        } else if (data.mime_type != null) {
            icon = GDBodyPart.getMimeIconMap()[data.mime_type]
                ?: GDBodyPart.getMimeIconMap()[MimeTypes.getMimeType(fileName)]
                        ?: R.drawable.file_type_empty
        } else {
            // With no reported MIME type, only the name-derived type is looked up.
            icon = GDBodyPart.getMimeIconMap()[MimeTypes.getMimeType(fileName)]
                ?: R.drawable.file_type_empty
        }

        // Parses the server timestamp and reduces it to a day, e.g. "2020-01-31".
        modifiedTime = data.modified
            .let { CommonUtils.parseTime(it) }
            .let { CommonUtils.formatDate(it, "yyyy-MM-dd") }
    }

    override fun isItemTheSame(other: Any?): Boolean =
        other is NetDiskModel && other.data.path == data.path

    /**
     * Includes selected, so toggling selection makes the adapter treat the row as changed.
     */
    override fun isContentTheSame(other: Any?): Boolean =
        other is NetDiskModel &&
                fileName == other.fileName &&
                sizeText == other.sizeText &&
                icon == other.icon &&
                supportsPreview == other.supportsPreview &&
                path == other.path &&
                selected == other.selected

    /**
     * Compares only data, so two rows with different selected or enabled values are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetDiskModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun describeContents(): Int = 0

    /**
     * Writes only the wrapped record; derived fields are rebuilt on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = data.writeToParcel(out, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetDiskModel> {
            override fun createFromParcel(parcel: Parcel): NetDiskModel {
                val file = NetDiskFile.CREATOR.createFromParcel(parcel)
                // The rebuilt row starts with enabled true, selected false and no menu items.
                return NetDiskModel(file)
            }

            override fun newArray(size: Int): Array<NetDiskModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
