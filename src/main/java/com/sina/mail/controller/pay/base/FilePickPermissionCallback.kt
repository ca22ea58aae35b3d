/*
 * Handles the storage permission result for picking an image. When every requested permission is
 * granted it opens the activity's image picker under the caller's request code; otherwise it shows
 * the storage-denied tip.
 */
package com.sina.mail.controller.pay.base

import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import com.ypx.imagepicker.bean.MimeType
import listcallback.ListResultCallback

class FilePickPermissionCallback(private val activity: BaseWebViewPayActivity, private val requestCode: Int): ListResultCallback {
    override fun onResult(grantedList: ArrayList<String>, deniedList: ArrayList<String>, isAllGranted: Boolean) {
        activity.run {
            if (isAllGranted) {
                filePicker.pickMedia(requestCode, MimeType.ofImage())
            } else {
                PermissionHelper.showDeniedTip(this, R.string.permission_storage_denied)
            }
        }
    }
}
