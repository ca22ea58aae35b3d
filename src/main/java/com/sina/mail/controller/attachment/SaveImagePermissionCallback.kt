/*
 * Handles the storage permission result before an edited image is saved. If every permission is
 * granted, it inserts the file into the gallery, shows a toast with the outcome and closes the
 * editor. Otherwise it shows the permission-denied notice.
 */
package com.sina.mail.controller.attachment

import com.sina.lib.common.util.FileUtils
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import listcallback.ListResultCallback
import mime.MimeTypes
import java.io.File
import java.util.ArrayList

class SaveImagePermissionCallback(private val imageFile: File, private val activity: AttImageEditActivity) : ListResultCallback {

    override fun onResult(
        permissions: ArrayList<String>,
        rejectedPermissions: ArrayList<String>,
        allPermissionsGranted: Boolean
    ) {
        if (allPermissionsGranted) {
            val mimeType = MimeTypes.getMimeType(imageFile)
            val saveSuccess = FileUtils.insertMediaToGallery(activity, imageFile, mimeType.takeIf { MimeTypes.isImage(it) } ?: "image/*")
            activity.showToast(activity.getString(if (saveSuccess) R.string.save_success else R.string.save_fail))
            // The activity finishes whether or not the save succeeded.
            activity.finish()
        } else {
            PermissionHelper.showPermissionDenied(activity, R.string.permission_storage_denied)
        }
    }
}
