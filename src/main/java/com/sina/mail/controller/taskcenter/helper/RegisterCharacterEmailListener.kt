/*
 * A dialog-button callback that ignores the dialog passed to it and opens
 * RegisterCharacterEmailActivity from the held activity with request code 0.
 */
package com.sina.mail.controller.taskcenter.helper

import android.content.Intent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.register.RegisterCharacterEmailActivity

/**
 * description: 跳转到角色邮箱注册页
 */
class RegisterCharacterEmailListener(
    private val context: SMBaseActivity
): (BaseAlertDialog) -> Unit{
    override fun invoke(dialog: BaseAlertDialog) {
        context.launchActivity(
            Intent(context, RegisterCharacterEmailActivity::class.java),
            0
        )
    }
}
