/*
 * A dialog-button callback that ignores the dialog it receives and starts the character-email
 * registration screen from the held activity, passing 0 as the second argument.
 */
package com.sina.mail.controller.taskcenter.helper

import android.content.Intent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.register.RegisterCharacterEmailActivity

class OnEnterClickRegisterEmail(private val context: SMBaseActivity) : (BaseAlertDialog)->Unit {
    override fun invoke(it: BaseAlertDialog) {
        val intent = Intent(context, RegisterCharacterEmailActivity::class.java)
        context.launchActivity(intent, 0)
    }
}
