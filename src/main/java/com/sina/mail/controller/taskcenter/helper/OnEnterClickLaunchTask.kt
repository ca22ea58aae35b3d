/*
 * A function object that, given an account, opens the task center for it through the held launcher
 * within the held activity.
 */
package com.sina.mail.controller.taskcenter.helper

import app.taskcenter.dialog.TaskCenterLauncher
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.model.dao.GDAccount

class OnEnterClickLaunchTask(private val launcher: TaskCenterLauncher, private val context: SMBaseActivity) : (GDAccount)->Unit{
    override fun invoke(account: GDAccount) {
        launcher.launch(context, account)
    }
}
