package com.sina.lib.common.util

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.common.dialog.DialogHelper
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.R
import com.sina.lib.common.dialog.BaseAlertDialog

/** Tells the user that a permission was denied. */
object PermissionHelper {

    /** The tip, with a button to this app's system settings, where the permission is granted. */
    @JvmStatic
    fun showDeniedTip(activity: FragmentActivity, @StringRes tipRes: Int) {
        val builder = BaseAlertDialog.AlertDialogBuilder("permissionDeniedTip").apply {
            messageRes = tipRes
            positiveRes = R.string.permission_to_settings
            negativeRes = R.string.cancel
            positiveListener = { activity.startActivity(IntentUtils.appSettingsIntent(activity)) }
        }
        val dialogHelper = (activity as? BaseActivity)?.dialogHelper ?: DialogHelper()
        dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(activity, builder)
    }

    @JvmStatic
    fun showPermissionDenied(activity: FragmentActivity, @StringRes tipRes: Int) = showDeniedTip(activity, tipRes)
}
