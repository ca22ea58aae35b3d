/*
 * Requests the phone permission as soon as the fragment's view is created. If the user denies it,
 * a non-cancelable dialog offers to open this app's system details settings page. Coming back from
 * that page with the settings request code makes the permission request run again. Permission
 * results are handled only when they carry requestCode.
 */
package com.sina.mail.controller.maillist.ad

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ad.loader.READ_PHONE_PERMISSIONS
import app.ad.loader.requestPhonePermission
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R
import permissions.dispatcher.PermissionUtils

/**
 * 请求电话权限；被拒绝时弹窗提示用户前往系统设置页开启
 */
class AdPermissionsHelper : BaseFragment() {

    // 跳转系统设置页时使用的请求码，保存在 arguments 中
    private val requestCodeSetting: Int
        get() {
            // When no arguments exist, an empty Bundle is attached first, so a missing
            // "reqCodeSetting" key reads as 0.
            val args = arguments ?: Bundle().also { arguments = it }
            return args.getInt("reqCodeSetting")
        }

    fun showOpenSettingDialog(@StringRes messageRes: Int) {
        // Without a BaseActivity host, no dialog is shown and the method simply returns.
        val activity = activity as? BaseActivity ?: return
        BaseAlertDialog.AlertDialogBuilder("AdPHDialog").apply {
            cancelable = false
            titleRes = R.string.permission_request_never_ask_again_title
            this.messageRes = messageRes
            positiveRes = R.string.permission_request_goto_setting
            negativeRes = R.string.permission_request_cancel
            // The settings page is launched from this fragment, so its result comes back to this
            // fragment's onActivityResult.
            positiveListener = {
                startActivityForResult(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }, requestCodeSetting)
            }
            // Choosing cancel does nothing, so the permission stays denied and no retry is made.
            negativeListener = {
            }
        }
            .let { activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request is retried whenever the code matches, whatever resultCode the settings page
        // returned.
        if (requestCode == requestCodeSetting) {
            val activity = activity
            if (activity != null) {
                requestPhonePermission()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs every time a view is created, so a recreated fragment asks for the permission
        // again.
        requestPhonePermission()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // When every permission is granted, nothing more happens here.
        if (requestCode == AdPermissionsHelper.requestCode) {
            if (!(PermissionUtils.verifyPermissions(*grantResults))) {
                // The same settings dialog appears whether or not the system would still show a
                // rationale.
                if (!(PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_PHONE_PERMISSIONS))) {
                    //  直接拒绝了，这种情况需要跳转到系统设置页面进行设置
                    showOpenSettingDialog(R.string.PERMISSION_SETTING_READ_PHONE_STATE)
                } else {
                    //  拒绝了（非直接拒绝），应提示用户（包括需要该权限才能使用的信息）
                    showOpenSettingDialog(R.string.PERMISSION_SETTING_READ_PHONE_STATE)
                }
            }
        }
    }

    companion object {
        const val requestCode = 0
    }
}
