package com.sina.mail.controller.privacy

import app.privacy.ui.BoldSpanHelper
import app.account.SettingsMenuBuilder
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import permissions.dispatcher.ktx.constructPermissionsRequest

internal class MimePermissionPositiveListener(private val helper: BoldSpanHelper, private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        // The helper callback runs once READ_PHONE_STATE is granted or denied, so the flow goes on
        // either way, as after the negative button.
        activity.constructPermissionsRequest(
            "android.permission.READ_PHONE_STATE",
            onPermissionDenied = PermissionRequestListener(helper),
            requiresPermission = PermissionRequestListener(helper)
        ).launch()
        // Both prefs are written whether or not the permission is granted, matching the negative
        // button.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "permissionMimeRequestCheck", true)
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "permissionFirstShowByNewUser", false)
    }
}
