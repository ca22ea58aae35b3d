/*
 * Supplies a dialog callback that sends the user to this app's system settings screen.
 */
package com.sina.mail.controller.privacy

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.IntentUtils
import com.sina.mail.controller.SMBaseActivity

class PermissionDeniedDialogAction(private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        // Launched through the activity with request code 0, so its result arrives in that
        // activity.
        activity.launchForResult(IntentUtils.appSettingsIntent(activity), 0)
    }
}
