/*
 * Adapts the image picker's completion callback to FilePicker's nullable callbacks. Each pick ends
 * with either a list of crop-result strings or an error code, never both, or with nothing at all.
 */
package com.sina.mail.lib.filepicker

import android.app.Activity

import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import java.io.Serializable

/**
 * Sends each item's cropUrl to the picker's onFilesPicked. An empty pick reports ERROR_CODE_PICK_FAILED, and
 * a finishing activity gets nothing.
 */
class CropUrlPickListener(
    private val activity: Activity,
    private val filePicker: FilePicker,
) : OnImagePickCompleteListener, Serializable
{
    override fun onImagePickComplete(list: ArrayList<ImageItem>) {
        // Returning here fires neither callback, so the caller hears nothing for a pick that ends
        // while the activity is closing.
        if (activity.isFinishing) return

        if (list.isEmpty()) {
            filePicker.onError?.invoke(FilePicker.ERROR_CODE_PICK_FAILED)
            return
        }

        val paths = ArrayList<String>()
        for (item in list) {
            paths.add(item.cropUrl)
        }

        if (paths.isEmpty()){
            filePicker.onError?.invoke(FilePicker.ERROR_CODE_PICK_FAILED)
        } else {
            filePicker.onFilesPicked?.invoke(paths)
        }
    }
}
