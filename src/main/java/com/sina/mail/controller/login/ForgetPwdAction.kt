/*
 * Dialog callback that simulates a tap on the login screen's forgot-password button, so that
 * button's own click handling runs.
 */
package com.sina.mail.controller.login

import com.sina.lib.common.dialog.BaseAlertDialog

internal class ForgetPwdAction(private val activity: LoginActivity) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        activity.binding.btnLoginForgetPwd.performClick()
    }
}
