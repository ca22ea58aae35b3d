package com.sina.mail.controller.compose

import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.free.R
import listcallback.ListResultCallback

/**
 * Storage permission asked before attaching a file from the documents: granted, the system
 * document picker opens; denied, the tip is shown.
 */
class DocumentPermissionCallback(private val activity: MessageComposeActivity) : ListResultCallback {

    override fun onResult(
        permissionsGranted: ArrayList<String>,
        permissionsDenied: ArrayList<String>,
        allGranted: Boolean
    ) {
        if (allGranted) {
            activity.filePicker.openDocumentPicker()
            return
        }
        PermissionHelper.showDeniedTip(activity, R.string.permission_storage_denied)
    }
}
