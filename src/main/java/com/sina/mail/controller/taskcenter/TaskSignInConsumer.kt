/*
 * Runs the sign-in dialog command for the task center activity's current account; the FMTaskInfo
 * argument is unused.
 */
package com.sina.mail.controller.taskcenter

import androidx.core.util.Consumer

import com.sina.mail.command.SignInDialogCommand
import com.sina.mail.model.dvo.gson.FMTaskInfo

class TaskSignInConsumer(val activity: TaskCenterActivity): Consumer<FMTaskInfo> {

    override fun accept(t: FMTaskInfo) {
        // With no account, no dialog appears.
        activity.account?.let {
            SignInDialogCommand(
                activity,
                it.email
            ).execute()
        }
    }

}
