/*
 * Builds and shows the task center's sign-in result dialogs and carries out the actions their
 * buttons offer. Each show method fills a SignInShowSuccessWindow or SignInShowErrorWindow with
 * texts and wraps it in a SignResultDialogBean whose action fields name what each button does. It
 * then hands a SignInDialogBuilder to the SignInShower obtained from the shared dialogManager.
 * Every button listener set here leads back to handleSignResult, which dispatches on the action
 * string to open a screen or call FreeTaskCenterProxy. Assign dismissCallback before calling a
 * show method, because each builder copies its value when the dialog is built.
 */
package com.sina.mail.controller.taskcenter.helper

import app.taskcenter.dialog.DialogHelper
import app.util.common.CommonUtils
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import app.account.ads.AccountAdStatus
import com.sina.mail.controller.ad.RewardVideoAdActivity
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.controller.taskcenter.TaskCalendarActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import app.account.AccountManager
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMAddSignInScore
import com.sina.mail.model.dvo.gson.FMAddTaskScore
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * requestType is forwarded unchanged to RewardVideoAdActivity and to the 102 and 103 addTaskScore
 * calls, while the F+ branch of handleSignResult uses a fixed type instead.
 */
class SignShowHelper(val requestType: String) {

    /**
     * One DialogHelper per helper instance, and every show method asks it for the SignInShower.
     */
    val dialogManager = DialogHelper()
    /**
     * Read when a dialog is built, so a value assigned later does not reach dialogs already shown;
     * while null, the builders get a null dismiss listener.
     */
    var dismissCallback: ((BaseDialogFragment)->Unit)? = null

    /**
     * Looks the address up in AccountManager first. Only when that finds nothing does it block the
     * calling thread on the IO dispatcher to query MailCore's account repository, building a
     * detached GDAccount that holds just the email with pkey -1. Returns null when neither source
     * knows the address.
     */
    fun getAccount(email: String): GDAccount? {
        val account = AccountManager.getInstance().getAccountByEmail(email)
            ?: runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(email) }?.let { GDAccount().apply { pkey = -1L; this.email = it.email } }
        if (account != null){
            return account
        }
        return null
    }

    /**
     * Shows the result of a repeated sign-in. With code 200 the dialog shows the score gained.
     * With isOnceSignIn it offers a video to VIP or F+ accounts unless the score came from action
     * 104 itself; without it, it offers the calendar and the daily reminder and drops the mall
     * button. Any other code shows the already-signed text with the task and mall buttons.
     */
    fun handleSecondSignResult(
        activity: SMBaseActivity,
        addTaskScore: FMAddTaskScore,
        isOnceSignIn: Boolean
    ) {
        var dialogTitle1 = ""
        var dialogIntegral = ""
        var onSuccessBtnOne = ""
        var onSuccessBtnOneAction = ""
        // These defaults are the task-center and mall buttons, and the branches below overwrite
        // only what differs.
        var onSuccessBtnTwoAction = "action_do_task"
        var onSuccessBtnTwo = "做任务赚更多积分"
        var onSuccessBtnThree = "逛逛积分商城"
        var onSuccessBtnThreeAction = "action_mail"
        if (addTaskScore.code == 200) {
            dialogIntegral = "积分+${addTaskScore.score}"
            if (isOnceSignIn) {
                // Example: an F+ account whose score came from action 102 gets the video offer,
                // while one whose score came from action 104 gets an empty first button, since
                // both its text and its action stay empty.
                if ((addTaskScore.isFPlus || addTaskScore.isVip) && addTaskScore.action != "104") {
                    onSuccessBtnOne = "看视频再多签一次"
                    onSuccessBtnOneAction = "104"
                }
            } else {
                onSuccessBtnOne = "连续签到有额外积分奖励"
                onSuccessBtnThreeAction = ""
                onSuccessBtnOneAction = "action_continuity_sign_in"
                onSuccessBtnTwo = "开启每日签到提醒"
                onSuccessBtnTwoAction = "action_daily_sign_in"
                onSuccessBtnThree = ""
            }
            dialogTitle1 = "再次签到成功！"
        } else {
            dialogIntegral = "您今天已经签到了哦！"
            onSuccessBtnThreeAction = "action_mail"
            onSuccessBtnTwoAction = "action_do_task"
            onSuccessBtnThree = "逛逛积分商城"
            onSuccessBtnTwo = "做任务赚更多积分"
            dialogTitle1 = ""
            onSuccessBtnOne = ""
            onSuccessBtnOneAction = ""
        }
        // Positional order shared with showFirstOperationSuccess: status text, title, button one,
        // button two, a float left at 0F, button three.
        val successWindow = SignInShowSuccessWindow(
            dialogIntegral,
            dialogTitle1,
            onSuccessBtnOne,
            onSuccessBtnTwo,
            0F,
            onSuccessBtnThree
        )

        // Actions map to buttons crosswise: actionTitle holds button one's action, action1 button
        // two's and action2 button three's; success is set true in both branches.
        val resultDialogBean = SignResultDialogBean(
            addTaskScore.isVip,
            addTaskScore.isFPlus,
            addTaskScore.email,
            action1 = onSuccessBtnTwoAction,
            action2 = onSuccessBtnThreeAction,
            actionTitle = onSuccessBtnOneAction,
            success = true,
            successWindowSignIn = successWindow
        )
        val signInDialogBuilder = SignInDialog.SignInDialogBuilder(resultDialogBean)
        signInDialogBuilder.dismissListener = dismissCallback
        // Success buttons one and two and error button one all route to handleSignResult with this
        // helper; error button two gets no listener here.
        signInDialogBuilder.onSuccessBtnTwoListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        signInDialogBuilder.onSuccessBtnOneListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        signInDialogBuilder.onErrorBtnOneListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        dialogManager
            .getHelper(SignInDialog.SignInShower::class.java)
            .show(activity, signInDialogBuilder)
    }

    /**
     * The result of the day's first sign-in: the days signed in a row, and for VIP or F+ accounts
     * whose sign-in allows a video, the offer to sign once more; any code but 200 shows "already
     * signed today".
     */
    fun showFirstOperationSuccess(activity: SMBaseActivity, signInScore: FMAddSignInScore) {
        val signed = signInScore.code == 200
        // The video offer needs all three conditions: code 200, a VIP or F+ account, and isVideo;
        // for example, a VIP account with isVideo false gets the continuity-calendar button
        // instead.
        val videoOffer = signed && (signInScore.isFPlus || signInScore.isVip) && signInScore.isVideo
        val successWindow = SignInShowSuccessWindow(
            if (signed) "已连续签到${signInScore.signCons}天" else "您今天已经签到了哦！",
            if (signed) "签到成功！" else "",
            if (videoOffer) "看视频再多签一次" else "连续签到有额外积分奖励",
            "做任务赚更多积分", 0F, "逛逛积分商城"
        )
        // signNum carries signCons into the bean, and button one's action follows the same
        // videoOffer test as its text: 104 or the calendar action.
        val signInDialogBuilder = SignInDialog.SignInDialogBuilder(SignResultDialogBean(
            signInScore.isVip, signInScore.isFPlus, signInScore.email, signNum = signInScore.signCons,
            action1 = "action_do_task", action2 = "action_mail",
            actionTitle = if (videoOffer) "104" else "action_continuity_sign_in", success = true, successWindowSignIn = successWindow
        ))
        signInDialogBuilder.dismissListener = dismissCallback
        // Each button gets its own SignResultButtonListener routing to handleSignResult with this
        // helper; error button two is left without one.
        signInDialogBuilder.onSuccessBtnOneListener = SignResultButtonListener(this, activity)
        signInDialogBuilder.onSuccessBtnTwoListener = SignResultButtonListener(this, activity)
        signInDialogBuilder.onErrorBtnOneListener = SignResultButtonListener(this, activity)
        dialogManager.getHelper(SignInDialog.SignInShower::class.java).show(activity, signInDialogBuilder)
    }

    /** The daily sign-in reminder of [email] is on: the dialog says so, with the task and mall buttons. */
    fun handleAfterDailyRemindersSignResult(activity: SMBaseActivity, isFPlus: Boolean, isVip: Boolean, email: String) {
        // The title stays empty and button one is the continuity-calendar action; unlike the first
        // sign-in dialog, signNum is not set.
        val successWindow = SignInShowSuccessWindow(
            "每日签到提醒已开启", "", "连续签到有额外积分奖励", "做任务赚更多积分", 0F, "逛逛积分商城"
        )
        val signInDialogBuilder = SignInDialog.SignInDialogBuilder(SignResultDialogBean(
            isVip, isFPlus, email, action1 = "action_do_task", action2 = "action_mail",
            actionTitle = "action_continuity_sign_in", success = true, successWindowSignIn = successWindow
        ))
        signInDialogBuilder.dismissListener = dismissCallback
        signInDialogBuilder.onSuccessBtnOneListener = SignResultButtonListener(this, activity)
        signInDialogBuilder.onSuccessBtnTwoListener = SignResultButtonListener(this, activity)
        signInDialogBuilder.onErrorBtnOneListener = SignResultButtonListener(this, activity)
        dialogManager.getHelper(SignInDialog.SignInShower::class.java).show(activity, signInDialogBuilder)
    }

    /**
     * Shows the error dialog for a reward video that was not watched to the end. The bean's
     * actionErrorImgTitle is 104, which handleSignResult turns into a fresh reward-video launch,
     * and the other actions lead to the task center and the mall.
     */
    fun handleWatchVideoError(
        activity: SMBaseActivity,
        email: String
    ) {
        val errorWindow = SignInShowErrorWindow(
            "视频没有看完\n签到失败",
            "重新看视频",
            "做任务赚更多积分",
            "逛逛积分商城"
        )
        // isVip and isFPlus are omitted, so the bean's defaults apply; only the email is known
        // here.
        val resultDialogBean = SignResultDialogBean(
            email = email,
            action1 = "action_do_task",
            action2 = "action_mail",
            actionErrorImgTitle = "104",
            success = false,
            signInShowErrorWindow = errorWindow
        )
        val signInDialogBuilder = SignInDialog.SignInDialogBuilder(resultDialogBean)
        signInDialogBuilder.onSuccessBtnTwoListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        signInDialogBuilder.onSuccessBtnOneListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        // Error button two gets a listener here and error button one does not, the reverse of the
        // success dialogs.
        signInDialogBuilder.onErrorBtnTwoListener = { content, email, action, signResultDialogBean ->
            handleSignResult(this, activity, content, email, action, signResultDialogBean)
        }
        signInDialogBuilder.dismissListener = dismissCallback
        dialogManager
            .getHelper(SignInDialog.SignInShower::class.java)
            .show(activity, signInDialogBuilder)
    }

    companion object{

        /** Runs the action bound to a button of the sign-in result dialog. */
        @JvmStatic
        fun handleSignResult(
            helper: SignShowHelper,
            activity: SMBaseActivity,
            content: String,
            email: String,
            action: String,
            signResultDialogBean: SignResultDialogBean
        ) {
            // Unmatched actions, including the empty action of a blanked button, fall through and
            // do nothing; no branch reads content.
            when (action) {
                "action_do_task" -> {
                    // Opens the task center for the email without resolving an account.
                    activity.startActivity(
                        TaskCenterActivity.createIntent(
                            activity,
                            email = email
                        )
                    )
                }

                "action_mail" -> {
                    // This and the other account-bound branches resolve the account first and stop
                    // with a load-failure toast when it is missing.
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                        return
                    }
                    // The account's pkey is passed as a Long account id (-1 for MailCore's, then found by its address).
                    activity.startActivity(
                        CommonWebViewActivity.createIntent(
                            activity,
                            activity.getString(R.string.settings_mall),
                            "http://points-mall.example/?",
                            gdAccount.pkey.toLong(),
                            true
                        ).putExtra("accountEmail", email)
                    )
                }

                "action_f_plus_purchase" -> {
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                        return
                    }
                    // When F+ was already requested for the account, no payment screen opens;
                    // instead the 102 score is requested with the fixed type addScoreBySignIn
                    // rather than the helper's requestType.
                    val isFPlus = AccountAdStatus.isFPlusRequested(gdAccount)
                    if (isFPlus) {
                        FreeTaskCenterProxy.addTaskScore(
                            gdAccount, "102", requestType = "addScoreBySignIn"
                        )
                        return
                    }
                    // accountInfo comes from a second lookup of the same email, and the !! below
                    // needs it to be non-null again.
                    val accountInfo = helper.getAccount(email)
                    var payLink = AccountManager.getInstance().getPayLink(email)
                    if (payLink != null) {
                        payLink =
                            if (payLink.startsWith("https://") || payLink.startsWith("http://"))
                                payLink
                            else "https://$payLink"
                    }
                    activity.startActivity(
                        FPlusPayActivity.createIntent(
                            activity,
                            accountInfo!!.email,
                            payLink,
                            "fPlusMember", true, true
                        )
                    )
                }

                "104" -> {
                    // Launches the reward video for the email, passing the helper's requestType
                    // through.
                    activity.startActivity(
                        RewardVideoAdActivity.newIntent(
                            activity, email, "AD_SLOT_ID_PLACEHOLDER", helper.requestType
                        )
                    )
                }

                "102" -> {
                    // Requests the score for task 102 with the helper's requestType; the 103
                    // branch below does the same with its own code.
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                        return
                    }
                    FreeTaskCenterProxy.addTaskScore(
                        gdAccount, "102", requestType = helper.requestType
                    )
                }

                "103" -> {
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                        return
                    }
                    FreeTaskCenterProxy.addTaskScore(
                        gdAccount, "103", requestType = helper.requestType
                    )
                }

                "action_daily_sign_in" -> {
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                        return
                    }
                    // The current local time of day, for example 08:05:30, is sent as the reminder
                    // time together with the flag 1.
                    val currentDateTime = CommonUtils.formatDate(
                        Calendar.getInstance().timeInMillis,
                        "HH:mm:ss"
                    )
                    FreeTaskCenterProxy.modifySignInReminder(gdAccount, "1", currentDateTime)
                }
                "action_continuity_sign_in", "连续签到有额外积分奖励" -> {
                    val gdAccount = helper.getAccount(email)
                    if (gdAccount == null) {
                        activity.showToast(activity.getString(R.string.data_load_fail))
                    } else {
                        activity.startActivity(
                            TaskCalendarActivity.newIntent(
                                activity,
                                gdAccount.pkey ?: -1L
                            ).putExtra("accountEmail", email)
                        )
                    }
                }
            }
        }
    }
}
