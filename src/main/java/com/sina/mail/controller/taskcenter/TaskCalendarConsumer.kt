/*
 * Opens TaskCalendarActivity for the task center's current account, passing its email as the
 * "accountEmail" extra; the FMTaskInfo argument is ignored.
 */
package com.sina.mail.controller.taskcenter

import android.content.Intent

import androidx.core.util.Consumer

import com.sina.mail.model.dvo.gson.FMTaskInfo

class TaskCalendarConsumer(val activity: TaskCenterActivity): Consumer<FMTaskInfo> {


    override fun accept(t: FMTaskInfo) {
        // Without an account or an email, nothing is launched.
        activity.account?.email?.let {
            val intent = Intent(activity, TaskCalendarActivity::class.java)
            intent.putExtra("accountEmail", it)
            activity.startActivity(intent)
        }
    }
}
