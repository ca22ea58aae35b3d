/*
 * Click handler for a dialog button that ignores the dialog and starts the VIP email registration
 * screen for a result, with request code 0.
 */
package com.sina.mail.controller.maillist.ad

import android.content.Intent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.register.RegisterVipEmailActivity

class VipDialogClickAction(private val activity: SMBaseActivity):Function1<BaseAlertDialog, Unit> {
    override fun invoke(p1: BaseAlertDialog) {
        activity.launchForResult(Intent(activity, RegisterVipEmailActivity::class.java), 0)
    }
}
