/*
 * Forwards each clicked TaskItemBean unchanged to the activity's handleOperateClickEvent.
 */
package com.sina.mail.controller.taskcenter

import androidx.core.util.Consumer

class TaskItemClickConsumer(val activity: TaskCenterActivity): Consumer<TaskItemBean> {
    override fun accept(t: TaskItemBean) {
        activity.handleOperateClickEvent(t)
    }
}
