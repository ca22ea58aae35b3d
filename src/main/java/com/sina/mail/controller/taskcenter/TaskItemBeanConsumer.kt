/*
 * Forwards a clicked task item to the task center activity's click handler.
 */
package com.sina.mail.controller.taskcenter

import androidx.core.util.Consumer

class TaskItemBeanConsumer(val activity: TaskCenterActivity): Consumer<Any> {
    override fun accept(data: Any) {
        // Any other data type throws ClassCastException.
        val taskInfo: TaskItemBean = data as TaskItemBean
        activity.handleOperateClickEvent(taskInfo)
    }
}
