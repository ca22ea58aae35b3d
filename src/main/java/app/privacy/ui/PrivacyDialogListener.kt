package app.privacy.ui

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.privacy.PrivacyProtocolAcceptListener
import com.sina.mail.controller.privacy.PrivacyProtocolDisagreeAction

/**
 * The privacy dialog's two buttons: accepting stores the protocol version and starts the SDKs
 * (PrivacyProtocolAcceptListener), declining shows the notice that leads back to the dialog
 * (PrivacyProtocolDisagreeAction).
 */
object PrivacyDialogListener {

    fun showPrivacyProtocolDialogPositive(
        isSplash: Boolean, activity: SMBaseActivity, helper: PrivacyDialogHelper,
    ): (BaseAlertDialog) -> Unit = PrivacyProtocolAcceptListener(false, activity, helper)

    fun showPrivacyProtocolDialogNegative(
        helper: PrivacyDialogHelper, activity: SMBaseActivity,
    ): (BaseAlertDialog) -> Unit = PrivacyProtocolDisagreeAction(helper, activity)
}
