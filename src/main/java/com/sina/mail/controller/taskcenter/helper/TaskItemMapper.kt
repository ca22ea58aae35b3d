/*
 * Maps each Task to a TaskItemBean in the same order; an empty list yields an empty ArrayList.
 */
package com.sina.mail.controller.taskcenter.helper

import com.sina.mail.controller.taskcenter.TaskItemBean
import com.sina.mail.model.dvo.gson.Task

object TaskItemMapper {
    fun toTaskItemBeans(sourceList: List<Task>): ArrayList<TaskItemBean> {
        val results = ArrayList<TaskItemBean>()
        sourceList.forEach {
            // isAllDone is the negation of status. doActionWithParam is true only when maxNum is
            // above zero and action matches none of the four excluded values. actionInfo and
            // buttonInfo both take button.
            results.add(TaskItemBean(
                iconUrl = it.pic,
                taskName = it.name,
                taskDesc = it.desc,
                maxInBean = it.maxNum,
                currentCount = it.signNum,
                actionInfo = it.button,
                buttonInfo = it.button,
                isAllDone = !it.status,
                doActionWithParam = it.maxNum > 0 && it.action != "-1" && it.action != "62" && it.action != "82" && it.action != "108",
                actionParam = it.action
            ))
        }
        return results
    }
}
