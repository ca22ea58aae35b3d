/*
 * Sends sign-in, task-score, reminder and task-info requests for an account as async transactions,
 * each keyed by a category string and the account email, then turns every finished transaction
 * into an AddTaskScoreEvent on the default EventBus. The completion and fault callbacks both
 * branch on the key's category. On success an event is posted only when the result has the
 * expected type; on failure the event carries the exception. The callbacks also map categories
 * that no method here starts, such as coupons, recommended goods and the sign calendar. A first
 * add-score attempt that fails with code 12112 is retried once instead of reporting failure.
 */
package com.sina.mail.model.proxy

import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.asyncTransaction.http.SignInReminderModifyAt
import com.sina.mail.model.asyncTransaction.http.SignInReminderStatusAt
import com.sina.mail.model.asyncTransaction.http.SignInRequestAddTaskScoreAt
import com.sina.mail.model.asyncTransaction.http.SignInRequestBatchInfoAt
import com.sina.mail.model.asyncTransaction.http.SignInRequestTaskInfoAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMAddSignInScore
import com.sina.mail.model.dvo.gson.FMAddTaskScore
import com.sina.mail.model.dvo.gson.FMCouponInfo
import com.sina.mail.model.dvo.gson.FMCouponResult
import com.sina.mail.model.dvo.gson.FMReceivedCoupon
import com.sina.mail.model.dvo.gson.FMRecommendGoods
import com.sina.mail.model.dvo.gson.FMSignCalendarInfo
import com.sina.mail.model.dvo.gson.FMSignInInfo
import com.sina.mail.model.dvo.gson.FMSignInReminderModify
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus
import com.sina.mail.model.dvo.gson.FMTaskInfo
import app.account.AccountManager
import app.account.AsyncTransactionHandler
import app.event.AddTaskScoreEvent
import app.task.BaseTask
import app.task.TaskKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * A single shared handler: every transaction built here gets this object as its callback target,
 * so its completions and faults arrive in onATComplete and onATFault below.
 */
object FreeTaskCenterProxy: AsyncTransactionHandler<Any>()  {
    fun getBatchSignInfo() {
        // The default account is looked up on the IO dispatcher, and the transaction is then
        // started on the main dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            val account = AccountManager.getInstance().defaultAccount
            // Only a default account that is a Sina mail account is queried. Otherwise only a
            // debug log is written and no SIGN_IN_INFO event is posted, so listeners get neither
            // success nor failure.
            if (account != null && account.isSinaEmailAccount) {
                withContext(Dispatchers.Main){
                    val taskKey = TaskKey("requestSignInInfo", account.email)
                    // The qualified this is required because a bare this inside the coroutine
                    // block refers to the coroutine scope, not this handler.
                    execute2(SignInRequestBatchInfoAt(account, taskKey, this@FreeTaskCenterProxy))
                }
            } else {
                SMLogger.getInstance().logDebug("SignInBatchRequest", "getBatchSignInfo：没有新浪域账号")
            }
        }
    }

    /**
     * requestTime is 0 for a caller's first attempt, and onATFault passes 1 when it retries.
     * requestType travels on the transaction and comes back as addSignInTaskType in the success
     * event.
     */
    fun addTaskScore(account: GDAccount, action: String, requestTime: Int = 0,requestType: String = "addScoreByTaskCenter") {
        val taskKey = TaskKey("requestAddTaskScore", account.email)
        execute2(SignInRequestAddTaskScoreAt(requestTime,requestType,action, account, taskKey, this))
    }

    fun modifySignInReminder(account: GDAccount, status: String, time: String) {
        val taskKey = TaskKey("requestSignInReminderModify", account.email)
        execute2(SignInReminderModifyAt(account, status, time, taskKey, this))
    }

    /**
     * addTaskScore is not part of the request. It rides on the transaction and is handed back as
     * the score field of the SIGN_IN_REMINDER_STATUS success event, pairing the status with an
     * earlier score result.
     */
    fun getSignInReminderStatus(account: GDAccount, addTaskScore: FMAddTaskScore?) {
        val taskKey = TaskKey("requestSignInReminderStatus", account.email)
        execute2(SignInReminderStatusAt(account, addTaskScore, taskKey, this))
    }

    fun getTaskInfo(account: GDAccount) {
        val taskKey = TaskKey("requestTaskInfo", account.email)
        execute2(SignInRequestTaskInfoAt(account, taskKey, this))
    }

    /**
     * Each branch posts only if the result is an instance of the class expected for that category,
     * so a null or differently typed result posts nothing. Unknown categories are ignored.
     */
    override fun onATComplete(transaction: BaseTask<*>?) {
        super.onATComplete(transaction)
        if(transaction != null){
            val category: String? = transaction.identifier.category
            when (category) {
                "requestSignInInfo" -> {
                    val obj = transaction.result
                    if (obj is FMSignInInfo) {
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_INFO", true, obj))
                    }
                }
                "requestRecommendGoods" -> {
                    val obj = transaction.result
                    if (obj is FMRecommendGoods) {
                         EventBus.getDefault().post(AddTaskScoreEvent("TASK_RECOMMEND_GOODS", true, obj))
                    }
                }
                "requestAddSignInScore" -> {
                    val obj = transaction.result
                    if (obj is FMAddSignInScore) {
                         // Only this event also forwards the identifier's feature, letting
                         // listeners tell apart concurrent add-sign-score requests.
                         EventBus.getDefault().post(AddTaskScoreEvent("SIGN_ADD_SIGN_SCORE", true, obj, transaction.identifier.getFeature()))
                    }
                }
                "requestReceivedCouponList" -> {
                    val obj = transaction.result
                    if (obj is FMReceivedCoupon) {
                         EventBus.getDefault().post(AddTaskScoreEvent("SIGN_RECEIVED_COUPON_LIST", true, obj))
                    }
                }
                "requestReceiveCouponResult" -> {
                    val obj = transaction.result
                    if (obj is FMCouponResult) {
                         EventBus.getDefault().post(AddTaskScoreEvent("SIGN_RECEIVE_COUPON", true, obj))
                    }
                }
                "requestAddTaskScore" -> {
                    val obj = transaction.result
                    if (obj is FMAddTaskScore) {
                        // addScoreBySignIn is used only when the transaction is not a
                        // SignInRequestAddTaskScoreAt or its requestType is null. Requests made
                        // through addTaskScore default to addScoreByTaskCenter instead.
                        var requestType = "addScoreBySignIn"
                        if(transaction is SignInRequestAddTaskScoreAt){
                            requestType = transaction.requestType ?: "addScoreBySignIn";
                        }
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_ADD_TASK_SCORE", true, obj, addSignInTaskType = requestType))
                    }
                }
                "requestTaskInfo" -> {
                    val obj = transaction.result
                    if (obj is FMTaskInfo) {
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_TASK_INFO", true, obj))
                    }
                }
                "requestSignCalendarInfo" -> {
                    val obj = transaction.result
                    if (obj is FMSignCalendarInfo) {
                        EventBus.getDefault().post(AddTaskScoreEvent("TASK_CALENDAR_INFO", true, obj))
                    }
                }
                "requestSignInReminderModify" -> {
                    val obj = transaction.result
                    if (obj is FMSignInReminderModify) {
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_REMINDER_MODIFY", true, obj))
                    }
                }
                "requestSignInReminderStatus" -> {
                    val obj = transaction.result
                    // This stays null unless the transaction is a SignInReminderStatusAt, in which
                    // case it is whatever was passed to getSignInReminderStatus.
                    var addTaskScore: FMAddTaskScore? = null
                    if (obj is FMSignInReminderStatus) {
                        if(transaction is SignInReminderStatusAt){
                            addTaskScore = transaction.addTaskScore
                        }
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_REMINDER_STATUS", true, obj, score = addTaskScore));
                    }
                }

                "requestTaskCouponInfo" -> {
                    val obj = transaction.result
                    if (obj is FMCouponInfo) {
                        EventBus.getDefault().post(AddTaskScoreEvent("SIGN_TASK_COUPON_INFO", true, obj))
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * When the base handler claims the fault, nothing is posted here. A null transaction throws at
     * the !! below. The method returns true for every category, known or not.
     */
    override fun onATFault(transaction: BaseTask<*>?, exception: Exception?): Boolean {
        if (super.onATFault(transaction, exception)) return true
        val category: String? = transaction!!.identifier.category
        if (category != null) {
            when (category) {
                "requestSignInInfo" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_INFO", false, exception))
                }
                "requestRecommendGoods" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("TASK_RECOMMEND_GOODS", false, exception))
                }
                "requestAddSignInScore" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_ADD_SIGN_SCORE", false, exception))
                }
                "requestReceivedCouponList" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_RECEIVED_COUPON_LIST", false, exception))
                }
                "requestReceiveCouponResult" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_RECEIVE_COUPON", false, exception))
                }
                "requestAddTaskScore" -> {
                    // Email and action stay empty when the transaction is not a
                    // SignInRequestAddTaskScoreAt, so the failure event then names no account or
                    // action.
                    var accountEmail: String = ""
                    var action: String? = ""
                    if(transaction is SignInRequestAddTaskScoreAt){
                        accountEmail = transaction.gdAccount.email
                        action = transaction.action
                        // 首次请求返回错误码12112时重试一次
                        if(transaction.requestTime < 1 && (exception as? SMException)?.code == 12112){
                            addTaskScore(transaction.gdAccount,transaction.action,1,transaction.requestType);
                            return true;
                        }
                    }
                    // The account email and action let listeners see which score request failed.
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_ADD_TASK_SCORE", false, exception, accountEmail, action.orEmpty()))
                }
                "requestTaskInfo" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_TASK_INFO", false, exception))
                }
                "requestSignCalendarInfo" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("TASK_CALENDAR_INFO", false, exception))
                }
                "requestSignInReminderModify" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_REMINDER_MODIFY", false, exception))
                }
                "requestSignInReminderStatus" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_IN_REMINDER_STATUS", false, exception))
                }

                "requestTaskCouponInfo" -> {
                    EventBus.getDefault().post(AddTaskScoreEvent("SIGN_TASK_COUPON_INFO", false, exception))
                }
                else -> {}
            }
        }

        return true
    }
}
