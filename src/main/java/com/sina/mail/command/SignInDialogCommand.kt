/*
 * Runs the sign-in score flow as a Mission. execute subscribes this object to EventBus, looks up
 * the account on an IO coroutine, then submits an add-sign-in-score request through
 * FreeTaskCenterProxy on the main thread. Results come back as AddTaskScoreEvent on the main
 * thread, and onEvent routes them by event name to SignShowHelper dialogs or toasts. The mission
 * ends when the account lookup fails or when the helper's dismiss callback fires. missionCompleted
 * unregisters from EventBus, dismisses the progress dialog and clears the handler's queue.
 */
package com.sina.mail.command

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.event.AddTaskScoreEvent
import app.account.AccountManager
import account.task.DismissSignProgressRunnable
import account.task.SignShowRunnable
import app.mission.Mission
import app.task.TaskKey
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.taskcenter.helper.SignShowHelper
import com.sina.mail.core.MailCore
import com.sina.mail.model.asyncTransaction.http.SignInRequestAddSignScoreAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMAddSignInScore
import com.sina.mail.model.dvo.gson.FMAddTaskScore
import com.sina.mail.model.dvo.gson.FMSignInReminderModify
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 签到签到弹窗
 */
class SignInDialogCommand(val context: Context, private val email: String) : Mission(false, email) {
    /**
     * Written by the IO coroutine in execute and read later by onEvent on the main thread; it
     * stays null until the lookup finishes.
     */
    private var account: GDAccount? = null

    /**
     * The same string is compared with event.addSignInTaskType in onEvent, so only events tagged
     * with it drive those branches.
     */
    @JvmField
    val showHelper = SignShowHelper("addScoreBySignIn")

    /**
     * Bound to the main looper so work posted from background threads, and delayed re-shows, run
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(): Boolean {
        // If the base mission refuses to run, nothing is registered or launched.
        if(!super.execute()) return false

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        GlobalScope.launch(Dispatchers.IO) {
            // Falls back to the account repository and builds a GDAccount that carries only the
            // email.
            account = AccountManager.getInstance().getAccountByEmail(email)
                ?: MailCore.accountRepo.findAccount(email)?.let { GDAccount().apply { this.email = it.email } }
            if(account == null){
                SMLogger.getInstance().logDebug("SignInDialogCommand", "account == null 终止command email: $email")
                // This call happens on the IO thread, which is why missionCompleted checks the
                // current looper.
                missionCompleted(false)
                return@launch
            }

            withContext(Dispatchers.Main) {
                // The field is a var, so it is copied to a local before the null check and reused.
                val current = account
                if (current != null) {
                    FreeTaskCenterProxy.execute2(SignInRequestAddSignScoreAt(current, TaskKey("requestAddSignInScore", current.email), FreeTaskCenterProxy))
                } else {
                    missionCompleted(false)
                }
            }
        }

        // Dismissing the sign-in dialog is the normal way this mission completes with success.
        showHelper.dismissCallback = {
            missionCompleted(true)
        }
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        // Off the main thread the dismissal is posted as a runnable; on the main thread it is done
        // directly.
        if(Looper.getMainLooper() != Looper.myLooper()){
            handler.post(DismissSignProgressRunnable(this))
        }else{
            showHelper.dialogManager.dismissDialog("F_SIGN_ING_TAG")
        }
        // Clears every message still queued on the handler, including a delayed SignShowRunnable,
        // so nothing runs after completion.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddTaskScoreEvent) {
        SMLogger.getInstance().logDebug("SignInDialogCommand", "onEvent.success: ${event.success} event.action:${event.action}")

        // An SMBaseActivity passed as context is preferred; otherwise the app's current activity
        // is used. With neither, the event is ignored.
        val topActivity = (context as? SMBaseActivity) ?: MailApp.getInstance2().currentActivity

        if(topActivity == null){
            SMLogger.getInstance().logDebug("SignInDialogCommand", "topActivity == null")
            return
        }

        if(event.success){
            when(event.eventName){
                "SIGN_ADD_TASK_SCORE" -> {
                    val data = event.data
                    if(data is FMAddTaskScore){
                        if(event.addSignInTaskType == "addScoreBySignIn"){
                            // For action "104" with a VIP or FPlus flag, the second-sign result is
                            // shown at once. Otherwise the reminder status is requested, and its
                            // answer returns as a SIGN_IN_REMINDER_STATUS event.
                            if(data.action == "104" && (data.isVip || data.isFPlus)){
                                showHelper.handleSecondSignResult(topActivity, data, true)
                            }else if(account != null){
                                FreeTaskCenterProxy.getSignInReminderStatus(account!!, data)
                            }

                        }
                    }else if(data is Exception){
                        topActivity.showToast(data.message.toString())
                    }

                }
                "SIGN_ADD_SIGN_SCORE" -> {
                    val data = event.data
                    if(data is FMAddSignInScore){
                        showHelper.showFirstOperationSuccess(topActivity, data)
                    }
                }
                "SIGN_WATCH_VIDEO_ERROR" -> {
                    if(event.addSignInTaskType == "addScoreBySignIn")
                        // The event is re-shown through SignShowRunnable after a 200 ms delay. The
                        // delayed post is dropped if the mission completes first.
                        handler.postDelayed(SignShowRunnable(this, topActivity, event), 200)
                }
                "SIGN_IN_REMINDER_MODIFY" -> {
                    val data = event.data
                    if(data is FMSignInReminderModify){
                        val isFPlus = data.isFPlus
                        val isVip = data.isVip
                        val email = data.email
                        showHelper.handleAfterDailyRemindersSignResult(topActivity, isFPlus, isVip, email)
                    }
                }
                "SIGN_IN_REMINDER_STATUS" -> {
                    val score = event.score
                    val data = event.data
                    // The result is shown only when the event carries both a score and a
                    // reminder-status payload.
                    if(score != null && data is FMSignInReminderStatus){
                        showHelper.handleSecondSignResult(topActivity, score, data.status)
                    }
                }
            }
        }else{
            //任务失败
            when(event.eventName){
                "SIGN_ADD_TASK_SCORE", "SIGN_ADD_SIGN_SCORE" -> {
                    // This failure path uses the resolved account's email for the watch-video
                    // error handling.
                    if(event.action == "104"){
                        //观看广告失败
                        showHelper.handleWatchVideoError(topActivity, account!!.email)
                    }else{
                        val data = event.data
                        // An exception payload adds its message to the toast; any other payload
                        // gets the generic network hint.
                        if(data is Exception)
                            topActivity.showToast("操作失败:${data.message}")
                        else
                            topActivity.showToast("操作失败，请检查网络后重试")
                    }
                }
            }
        }
    }
}
