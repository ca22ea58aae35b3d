/*
 * Handles the result of a storage permission request for saving an image attachment to the
 * gallery. On a full grant it inserts the file and shows a success or failure message; otherwise
 * it shows the denied tip.
 */
package com.sina.mail.controller.readmail

import com.sina.lib.common.util.FileUtils
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import listcallback.ListResultCallback
import mime.MimeTypes
import java.io.File

/**
 * 图片保存到相册权限回调
 */
class ImageSaveCallback(
    private val attModel: AttachmentModel,
    private val activity: ReadMailActivity,
    private val imageFile: File
) : ListResultCallback {

    override fun onResult(
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>,
        allGranted: Boolean
    ) {
        // Only a full grant goes ahead; a partial grant, with some permissions still denied, takes
        // the denied branch.
        if (allGranted) {
            val mimeType = attModel.mimeType
            val fixMimeType = if (MimeTypes.isBlank(mimeType)) "image/*" else mimeType
            activity.showMessage(
                activity.getString(
                    if (FileUtils.insertMediaToGallery(activity, imageFile, fixMimeType)) {
                        R.string.save_success
                    } else {
                        R.string.save_fail
                    }
                )
            )
        } else {
            PermissionHelper.showDeniedTip(activity, R.string.permission_storage_denied)
        }
    }
}
