/*
 * Turns a completed picker selection into typed MediaFile entries and hands them to FilePicker's
 * onMediaPicked in a single call, together with one shared original-image flag. Each item is
 * classified on its own, and missing metadata is filled with fallbacks so every entry can be
 * built.
 */
package com.sina.mail.lib.filepicker

import android.app.Activity
import android.net.Uri

import com.sina.mail.common.entity.MediaFile
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import java.io.Serializable

import mime.MimeTypes

class MediaPickListener(
    private val activity: Activity,
    private val filePicker: FilePicker):
    OnImagePickCompleteListener,
    Serializable
{
    override fun onImagePickComplete(list: ArrayList<ImageItem>) {
        if (activity.isFinishing) return

        if (list.isEmpty()) {
            // An empty selection reports ErrCode.NONE and never reaches onMediaPicked.
            filePicker.onError?.invoke(FilePicker.ErrCode.NONE)
            return
        }

        val files = ArrayList<MediaFile>(list.size)
        // Becomes true as soon as any item is an original image and then stays true; for items
        // flagged [false, true, false] the result is true.
        var isOriginal = false
        for (data in list) {
            if (isOriginal.not()) {
                isOriginal = data.isOriginalImage
            }

            var mimeType = data.mimeType ?: "application/octet-stream"
            var displayName = data.displayName
            // A missing or empty name is built from the MIME extension: if getExtension gives
            // "png" the name is "unknown.png", and an empty extension leaves just "unknown".
            if (displayName.isNullOrEmpty()) {
                val ext = MimeTypes.getExtension(mimeType)
                val extStr = if (ext.isEmpty()) "" else ".$ext"
                displayName = "unknown$extStr"
            }

            // Image is checked before video, so an item flagged as both becomes an Image, and
            // anything else becomes a Doc; in every branch a null URI is replaced by Uri.EMPTY.
            if (data.isImage) {
                files.add(
                    MediaFile.Image(
                        uri = data.uri ?: Uri.EMPTY,
                        displayName = displayName,
                        size = data.fileBytes,
                        dateModifiedTs = data.time,
                        mimeType = mimeType,
                    )
                )
            } else if (data.isVideo) {
                files.add(
                    MediaFile.Video(
                        uri = data.uri ?: Uri.EMPTY,
                        displayName = displayName,
                        size = data.fileBytes,
                        dateModifiedTs = data.time,
                        mimeType = mimeType,
                        duration = data.duration.toInt(),
                    )
                )
            } else {
                files.add(
                    MediaFile.Doc(
                        uri = data.uri ?: Uri.EMPTY,
                        displayName = displayName,
                        size = data.fileBytes,
                        dateModifiedTs = data.time,
                        mimeType = mimeType,
                    )
                )
            }
        }

        filePicker.onMediaPicked?.invoke(files, isOriginal)
    }
}
