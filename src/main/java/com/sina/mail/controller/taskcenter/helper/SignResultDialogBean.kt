/*
 * Carries one sign-in outcome to a result dialog: the user's VIP and F+ flags, email, sign-in
 * count, score, action labels, and the success or failure window contents. It is Serializable, so
 * it can be passed whole between screens. score and successWindowSignIn are var, so they can be
 * changed after construction.
 */
package com.sina.mail.controller.taskcenter.helper

import androidx.annotation.Keep
import java.io.Serializable

/**
 * email and success have no defaults, so every constructor call must supply them.
 */
@Keep
data class SignResultDialogBean(
    val isVip: Boolean = false,
    val isFPlus: Boolean = false,
    val email: String,
    val signNum: Int = 0,
    var score: Int = 0,
    val action1: String = "",
    val action2: String = "",
    val actionTitle: String = "",
    val actionErrorImgTitle: String = "",
    val success: Boolean,
    /**
     * 签到成功窗口
     */
    var successWindowSignIn: SignInShowSuccessWindow? = null,
    /**
     * 签到失败窗口
     */
    val signInShowErrorWindow: SignInShowErrorWindow? = null,
) : Serializable {

    /**
     * Action keys are plain strings: some are descriptive names and some are numeric codes.
     */
    companion object {
        const val CHAR_CONTINUITY_SIGN_IN_STRING = "连续签到有额外积分奖励"
        const val CHAR_WATCH_VIDEO_STRING = "看视频再多签一次"


        const val ACTION_DAILY_SIGN_IN = "action_daily_sign_in"
        const val ACTION_CONTINUITY_SIGN_IN = "action_continuity_sign_in"

        /**
         * 商场事件
         */
        const val ACTION_MALL = "action_mail"

        /**
         *  做任务
         */
        const val ACTION_DO_TASK = "action_do_task"

        /**
         * 购买F+会员特权
         */
        const val ACTION_F_PLUS_PURCHASE = "action_f_plus_purchase"

        /*F+特权*/
        const val ACTION_F_PLUS_PRIVILEGE = "102"

        /*VIP特权*/
        const val ACTION_VIP_PRIVILEGE = "103"

        /*视频事件*/
        const val ACTION_VIDEO = "104"
    }
}
