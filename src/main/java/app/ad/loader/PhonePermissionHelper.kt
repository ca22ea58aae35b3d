/*
 * Asks for READ_PHONE_STATE on behalf of an AdPermissionsHelper. If the permission is already
 * held, nothing happens. If a rationale should be shown, a dialog whose two buttons receive a
 * PermissionCallback is shown through the activity's dialog manager; otherwise the permission is
 * requested directly.
 */
package app.ad.loader

import android.Manifest
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.BaseActivity
import com.sina.mail.controller.maillist.ad.AdPermissionsHelper
import com.sina.mail.controller.maillist.ad.RationaleCancelListener
import com.sina.mail.controller.maillist.ad.RationaleProceedListener
import com.sina.mail.free.R
import permissions.dispatcher.PermissionUtils

val READ_PHONE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)

/** 读取手机信息权限申请 */
fun AdPermissionsHelper.requestPhonePermission() {
    val readPhonePermissions = requireActivity().run {
        PermissionUtils.hasSelfPermissions(this, *READ_PHONE_PERMISSIONS)
    }

    if (!readPhonePermissions) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_PHONE_PERMISSIONS)) {
            val callback = PermissionCallback(this)
            // Only a BaseActivity has the dialogManager used here; for any other activity the
            // rationale branch shows nothing and requests nothing.
            val baseActivity = (this.activity as? BaseActivity)
            if (baseActivity != null) {
                val builder = BaseAlertDialog.AlertDialogBuilder("AdPHDialog").apply {
                    // With cancelable off, the dialog can be closed only through its two buttons,
                    // and both listeners are given the same callback.
                    cancelable = false
                    titleRes = R.string.permission_request
                    messageRes = R.string.PERMISSION_REQUEST_READ_PHONE_STATE
                    positiveRes = R.string.permission_request_agree
                    negativeRes = R.string.permission_request_cancel
                    positiveListener = RationaleProceedListener(callback)
                    negativeListener = RationaleCancelListener(callback)
                }
                baseActivity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                    .show(baseActivity, builder)
            }
        } else {
            // Uses request code 0, the same code PermissionCallback.proceed sends, so both paths
            // reach the same result handling.
            requestPermissions(
                READ_PHONE_PERMISSIONS, 0
            )
        }
    }
}
