/*
 * Handles two callbacks for the host activity, and each one casts it to a different concrete type.
 * The permission result opens the custom camera screen through launchForResult with 1012 when all
 * permissions are granted, and otherwise shows the camera-denied tip. The reader callback reacts
 * only to Bundle arguments.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sina.lib.common.util.PermissionHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.document.DocumentViewActivity
import com.sina.mail.free.R
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity
import com.tencent.smtt.sdk.TbsReaderView
import listcallback.ListResultCallback

class ComposeActionCallback(private val activity: SMBaseActivity): ListResultCallback, TbsReaderView.ReaderCallback {

    override fun onResult(
        permissionsGranted: ArrayList<String>,
        permissionsDenied: ArrayList<String>,
        allGranted: Boolean
    ) {
        val activity = activity as MessageComposeActivity
        if (allGranted) {
            activity.launchForResult(
                Intent(activity, SMCustomerCameraActivity::class.java),
                1012
            )
            // Returning here keeps the denied tip from also showing after the camera has been
            // launched.
            return
        }
        PermissionHelper.showDeniedTip(activity, R.string.permission_camera_denied)
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
        // The cast runs before the Bundle check, so it happens for every action.
        val activity = activity as DocumentViewActivity
        if (args is Bundle) {
            // Only a Bundle whose typeId is 1 is acted on: the toast appears. Every other action is
            // ignored.
            if (1 == args.getInt("typeId")) {
                activity.run {
                    showToast(
                        "加密文档无法打开"
                    )
                }
            }
        }
    }
}
