/*
 * Handles the storage permission result when a previewed attachment image is saved through its
 * fragment. If every permission is granted, it inserts the file into the gallery and shows a short
 * toast with the result. Any other result shows the permission-denied notice.
 */
package com.sina.mail.controller.attachment

import android.widget.Toast
import com.sina.lib.common.util.FileUtils
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.free.R
import listcallback.ListResultCallback
import mime.MimeTypes
import java.io.File
import java.util.ArrayList

class SavePreviewImagePermissionCallback(
    private val attachment: AttachmentEntity?, private val fragment: AttPreviewFragment,
    private val imageFile: File
) : ListResultCallback {

    override fun onResult(
        permissions: ArrayList<String>,
        rejectedPermissions: ArrayList<String>,
        allPermissionsGranted: Boolean
    ) {
        val f = fragment
        if (allPermissionsGranted) {
            val mimeType = attachment?.mimeType?.takeIf { MimeTypes.isImage(it) } ?: "image/*"
            val saveSuccess = FileUtils.insertMediaToGallery(f.requireContext(), imageFile, mimeType)
            Toast.makeText(f.activity, f.getString(if (saveSuccess) R.string.save_success else R.string.save_fail), Toast.LENGTH_SHORT)
                .show()
        } else {
            // requireActivity throws if the fragment is detached, and the cast needs the host to
            // be an SMBaseActivity.
            PermissionHelper.showPermissionDenied(f.requireActivity() as SMBaseActivity, R.string.permission_storage_denied)
        }
    }
}
