/*
 * Reopens the privacy dialog through the helper when its dialog button is pressed; the passed
 * dialog itself is not used.
 */
package com.sina.mail.controller.privacy

import app.privacy.ui.PrivacyDialogHelper
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity

internal class DisAgreeDialogListener(private val helper: PrivacyDialogHelper, private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit{
    override fun invoke(dialog: BaseAlertDialog) {
        helper.showPrivacyDialog(activity)
    }

}
