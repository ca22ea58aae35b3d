/*
 * Holds the display state of one task row: its icon, title, score text, progress counts, button
 * labels for the enabled and disabled states, and an action string. @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.sina.mail.controller.taskcenter

import androidx.annotation.Keep

/**
 *
 * 任务 item 实体类
 */
@Keep
data class TaskItemBean(
        var imgRes: Int,
        var title: String,
        var scoreDesc: String,
        var totalTask: Int = 0,
        var achievedTask: Int = 0,
        var buttonEnableDesc: String,
        var buttonUnableDesc: String,
        var buttonEnable: Boolean = false,
        var isShowTitleTime: Boolean = false,
        var buttonAction: String) {
    /**
     * These task ids are strings, and the slot machine id is "-1".
     */
    companion object {
        //任务的id，静态的
        const val TASK_CENTER_SEND_MAIL = "2"        //发送邮件
        const val TASK_CENTER_LOGIN_MAIL = "82"      //登陆邮箱
        const val TASK_CENTER_EDIT_PERSONAL_INFO = "62"      //完善个人信息
        const val TASK_CENTER_WATCH_VIDEO = "105"      //观看视频
        const val TASK_CENTER_GET_COUPONS = "106"      //领取优惠券
        const val TASK_CENTER_INVITE_FRIEND = "107"      //邀请好友
        const val TASK_CENTER_OPEN_PUSH = "108"      //打开通知
        const val TASK_CENTER_SLOT_MACHINE = "-1"
    }
}
