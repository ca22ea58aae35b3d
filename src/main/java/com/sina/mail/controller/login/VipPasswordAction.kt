/*
 * Dialog callback that opens the VIP center, authenticating with a temporary-token key built from
 * the given email and the password currently typed on the login screen.
 */
package com.sina.mail.controller.login

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity

internal class VipPasswordAction(private val activity: LoginActivity, private val email: String) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        // VIP密码
        val pwd = activity.binding.etLoginPwd.text?.toString() ?: ""
        activity.launchActivity(VipCenterActivity.IntentFactory.createIntent(activity, AuthKey.TempTokenByPwd(email, pwd, null, null)), 1007)
    }
}
