/*
 * Handles a camera permission result for the scanner and a window-insets callback for the compose
 * screen. A grant needs no action here. A denial shows the camera-denied tip. The insets are
 * passed to applyStatusBarInsets.
 */
package com.sina.mail.controller.compose

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.PermissionHelper
import com.sina.scanner.R
import com.sina.scanner.ScanCodeActivity
import listcallback.ListResultCallback

class ComposeInsetsListener(private val activity: BaseActivity): ListResultCallback, OnApplyWindowInsetsListener {

    override fun onResult(permissionsGranted: ArrayList<String>, permissionsDenied: ArrayList<String>, allGranted: Boolean) {
        val activity = activity as ScanCodeActivity
        // Only the denied case is handled; when every permission is granted, nothing happens.
        if (!allGranted) {
            PermissionHelper.showDeniedTip(activity, R.string.permission_camera_denied)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (activity as MessageComposeActivity).applyStatusBarInsets(view, insets)
        // The listener returns the same insets object it received.
        return insets
    }
}
