/*
 * When the privacy protocol is declined, shows a non-cancelable tips dialog whose single next-step
 * button reopens the privacy dialog through DisAgreeDialogListener.
 */
package com.sina.mail.controller.privacy

import app.privacy.ui.PrivacyDialogHelper
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

internal class PrivacyProtocolDisagreeAction(private val helper: PrivacyDialogHelper, private val activity: SMBaseActivity) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        BaseAlertDialog.AlertDialogBuilder("this").also {
            // With cancelling blocked, the positive button is the only way out, and it loops back
            // to the privacy dialog.
            it.isCancelable = false
            it.titleRes = R.string.tips
            it.messageRes = R.string.privacy_protocol_des_agree_msg
            it.positiveRes = R.string.next_step
            it.layoutRes = R.layout.privacy_protocol_alert_dialog
            it.positiveListener = DisAgreeDialogListener(helper, activity)
        }.also {
            // The built dialog is shown through the activity's dialog manager using the
            // AlertDialogShower type.
            activity.dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(activity, it)
        }
    }
}
