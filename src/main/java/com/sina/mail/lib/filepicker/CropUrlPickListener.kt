package com.sina.mail.lib.filepicker

import android.app.Activity

import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import java.io.Serializable

/**
 * Sends each item's cropUrl to the picker's onPathsPicked. An empty pick reports ErrCode.NONE, and
 * a finishing activity gets nothing.
 */
class CropUrlPickListener(
    private val activity: Activity,
    private val filePicker: FilePicker,
) : OnImagePickCompleteListener, Serializable
{
    override fun onImagePickComplete(list: ArrayList<ImageItem>) {
        if (activity.isFinishing) return

        if (list.isEmpty()) {
            filePicker.onError?.invoke(FilePicker.ErrCode.NONE)
            return
        }

        val paths = ArrayList<String>()
        for (item in list) {
            paths.add(item.cropUrl)
        }

        if (paths.isEmpty()){
            filePicker.onError?.invoke(FilePicker.ErrCode.NONE)
        } else {
            filePicker.onPathsPicked?.invoke(paths)
        }
    }
}
