/*
 * Handles the declining button of a permission dialog by resuming the helper's flow and saving two
 * settings.
 */
package com.sina.mail.controller.privacy

import app.privacy.ui.BoldSpanHelper
import app.account.SettingsMenuBuilder
import com.sina.lib.common.dialog.BaseAlertDialog

internal class MimePermissionNegativeListener(private val helper: BoldSpanHelper) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        helper.callback?.invoke()
        // These writes match the positive listener's, so the prompt counts as checked whichever
        // button is pressed.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "permissionMimeRequestCheck", true)
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "permissionFirstShowByNewUser", false)
    }
}
