package com.sina.mail.controller.compose

import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import com.sina.scanner.ScanCodeActivity
import listcallback.ListResultCallback

/**
 * A type of 0 serves MessageComposeActivity and any other value serves ScanCodeActivity. The casts
 * below throw for a different host.
 */
class PermissionResultHandler(private val activity: BaseActivity,
                              private val type: Int): ListResultCallback {

    override fun onResult(
        permissionsGranted: ArrayList<String>,
        permissionsDenied: ArrayList<String>,
        allGranted: Boolean
    ) {
        if (type == 0) {
            // Storage permission for picking images while composing
            val activity = activity as MessageComposeActivity
            if (allGranted) {
                // Up to 30 images, handed on through the picker's onFilesPicked.
                activity.filePicker.pickImages(30)
                return
            }
            PermissionHelper.showDeniedTip(
                activity,
                R.string.permission_storage_denied
            )
        } else {
            // Storage permission for picking a single image to scan
            val activity = activity as ScanCodeActivity
            if (allGranted) {
                val filePicker = activity.filePicker
                // With no picker, or with its host gone or finishing, nothing happens and no error
                // is reported.
                if (filePicker != null) {
                    val hostActivity = filePicker.activityRef.get()
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        // One JPEG or PNG image; the picker hands its path to the scanner's
                        // onFilesPicked.
                        filePicker.pickImages(1)
                    }
                }
            } else {
                // A denial shows the scanner module's own storage tip, not the mail one.
                PermissionHelper.showDeniedTip(activity, com.sina.scanner.R.string.permission_storage_denied)
            }
        }
    }
}
