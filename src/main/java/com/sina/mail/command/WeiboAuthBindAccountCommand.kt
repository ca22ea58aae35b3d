/*
 * Runs a Weibo-token login or bind as a Mission. execute registers this object on EventBus and
 * hands the token and optional email to AccountManager. The reply arrives as a
 * "requestThirdConnectWeibo" TextEvent in weiboLoginEvent, which does one of four things:
 * refreshes stored tokens, starts a BindAccountTask, opens a registration screen, or shows an
 * error dialog. When a bind is started, onAccountEvent waits for the matching
 * "bindAccountCompleted" event and then navigates or reports failure. Each path that reaches
 * missionCompleted clears email and unregisters, so no later event reaches this object.
 */
package com.sina.mail.command

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import app.mission.Mission
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.event.NullDataEvent
import app.event.PlainResultEvent
import app.event.TextEvent
import account.task.BindAccountTask
import app.ui.MessageListIntents
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.mail.net.OperatorConfigLoader
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.register.RegisterWeiboCharacterEmailActivity
import com.sina.mail.controller.register.RegisterWeiboPhoneEmailActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.free.R
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dao.ImapConfig
import com.sina.mail.model.dao.SmtpConfig
import com.sina.mail.model.dvo.EmailServiceOperator
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMThirdConnectResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The Mission is built with false and the current time in milliseconds as a string; weiboLoginType
 * is compared against 1 and 2 below to pick the dialogs, the navigation and the isVip flag.
 */
class WeiboAuthBindAccountCommand(val weiboToken: String, val weiboLoginType: Int, var email: String?) : Mission(
    false, System.currentTimeMillis()
        .toString()
) {

    /**
     * Stays null until a successful connect response arrives; onAccountEvent ignores any bind
     * completion whose title differs from it, so completions for other accounts do not end this
     * flow.
     */
    var weiboEmail: String? = null
    /**
     * Prefix added to every LogicLogger message written by this command.
     */
    val logTag = "WeiboAuthBindAccountCommand"

    /**
     * Broadcasts the end of the Weibo auth UI with the name "requestRegisterWeiboAuthFinish". It
     * is posted directly on some paths, and from dialog buttons on others, so it fires only once
     * the user dismisses the dialog.
     */
    fun postRegisterWeiboAuthFinish() {
        val nullEvent = NullDataEvent("requestRegisterWeiboAuthFinish", true, null)
        EventBus.getDefault().post(nullEvent)
    }

    /**
     * The dialog cannot be cancelled, so the finish event is posted only when the user confirms.
     * If no activity is current, nothing is shown and this method never posts the finish event.
     */
    fun showWeiboAuthErrorDialog(text: String) {
        val activity = MailApp.getInstance2().currentActivity ?: return
        val builder = BaseAlertDialog.Builder().apply {
            cancelable = false
            setTitle("验证失败")
            setMessage(text)
            positiveTextRes = R.string.confirm
            onPositiveClick = {
               postRegisterWeiboAuthFinish()
            }
        }
        activity.dialogManager.get(BaseAlertDialog.Helper::class.java).show(activity, builder)

    }

    /**
     * Returns false without registering when the base Mission refuses to run.
     */
    override fun execute(): Boolean {

        if (!super.execute())
            return false

        //注册事件监听！
        if (!EventBus.getDefault().isRegistered(this))
            // The isRegistered check matters because EventBus throws if the same subscriber
            // registers twice, for example when execute runs again.
            EventBus.getDefault().register(this)

        // A null email is sent as an empty string.
        AccountManager.getInstance().requestAccountAction(weiboToken, email.orEmpty())
        return true
    }

    /**
     * Clearing email changes later behaviour: the 11507 branch tests email.isNullOrEmpty, which is
     * true after this.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        //清除email 数据
        email = ""
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }


    /**
     * Both subscribers take TextEvent, so EventBus delivers every TextEvent to both on the main
     * thread, and each one filters by eventName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        when (event.eventName) {
            "bindAccountCompleted" -> {
                if (event.title != weiboEmail)
                    return

                if (event.success) {
                    // Type 2 only shows a toast and posts the finish events; every other type
                    // navigates to the message list for weiboEmail.
                    if (weiboLoginType == 2) {
                        val activity = MailApp.getInstance2().currentActivity
                        // With no current activity, nothing is shown or posted, but the mission
                        // still completes below.
                        if (activity != null) {
                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show()
                            postRegisterWeiboAuthFinish()

                            // Also tells the login screen to finish, using the same event name as
                            // the navigation path.
                            EventBus.getDefault().post(
                                PlainResultEvent("registerSuccessFinishLoginActivity", true, null)
                            )
                            LogicLogger.getInstance().logTagged(
                                "RegisterWeibo",
                                "$logTag ; -> navigateToAllInboxFolder -> F+ 登录跳转"
                            )
                        }
                    } else {
                        val activity = MailApp.getInstance2().currentActivity
                        if (activity != null) {
                            // createListIntent may return null, and that case is handled in the
                            // else branch. FLAG_ACTIVITY_CLEAR_TOP clears activities above an
                            // existing instance of the target.
                            val navigationTaskIntent = MessageListIntents.createListIntent(activity, weiboEmail)
                            if (navigationTaskIntent != null) {
                                navigationTaskIntent.apply {
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    activity.launchActivity(this, 0)
                                }
                                postRegisterWeiboAuthFinish()
                                EventBus.getDefault().post(PlainResultEvent("registerSuccessFinishLoginActivity", true, null))
                                LogicLogger.getInstance().logTagged(
                                    "RegisterWeibo",
                                    "$logTag ; -> navigateToAllInboxFolder -> finishAll "
                                )
                            } else {
                                // On this path no finish event is posted, so the login UI stays
                                // open for a retry while the mission still completes.
                                Toast.makeText(activity, "跳转失败，请重试", Toast.LENGTH_SHORT).show()
                                LogicLogger.getInstance().logTagged(
                                    "RegisterWeibo",
                                    "$logTag ; -> navigateToAllInboxFolder -> 跳转失败，请重试  "
                                )

                            }
                        }
                    }
                } else {
                    // Only an SMException gives its own localized text; any other payload,
                    // including null, shows the generic message.
                    val msg = when (val error = event.data) {
                        is SMException -> error.localizedMessage
                        else -> "登录错误"
                    }
                    LogicLogger.getInstance().logTagged("RegisterWeibo", "$logTag ; -> 登录错误 ")
                    val activity = MailApp.getInstance2().currentActivity
                    if (activity != null) {
                        val builder = BaseAlertDialog.Builder().apply {
                            cancelable = false
                            setTitle("账号登录失败")
                            setMessage(msg)
                            positiveTextRes = R.string.confirm
                            onPositiveClick = {
                                postRegisterWeiboAuthFinish()
                            }
                        }
                        activity.dialogManager.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                    }

                }
                // Runs for success and failure alike, always passing true.
                missionCompleted(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weiboLoginEvent(event: TextEvent) {
        when (event.eventName) {
            "requestThirdConnectWeibo" -> {
                // The `is` check lets event.data smart-cast to FMThirdConnectResponse on the next
                // line.
                if (event.success && (event.data is FMThirdConnectResponse)) {
                    val response = event.data
                    weiboEmail = response.email
                    // Collects the emails of signed-in accounts to tell whether the Weibo-linked
                    // email is already on this device.
                    val list = AccountManager.getInstance().signedInAccounts
                    val allEmailList = ArrayList<String>()
                    list.forEach { allEmailList.add(it.email) }

                    // For an account already signed in, only its three stored token values are
                    // replaced and no bind task starts.
                    if (allEmailList.contains(response.email)) {
                        SettingsMenuBuilder.getInstance().putPref(
                            response.email, "freeMailTokenKey",
                            response.access_token
                        )
                        SettingsMenuBuilder.getInstance().putPref(
                            response.email, "freeMailTokenExpiredTimeKey",
                            response.expire_in
                        )
                        SettingsMenuBuilder.getInstance().putPref(
                            response.email, "freeMailWeiboAuthRefreshToken",
                            response.refresh_token
                        )

                        // Type 1 finishes quietly. Other types complete first and then show an
                        // "already bound" toast.
                        if (weiboLoginType == 1) {
                            postRegisterWeiboAuthFinish()
                            missionCompleted(true)

                            LogicLogger.getInstance().logTagged(
                                "RegisterWeibo",
                                "$logTag ; 绑定的账号已存在，替换token"
                            )
                        } else {
                            missionCompleted(true)

                            // If no activity is current, the mission is already complete, but this
                            // return skips the finish event.
                            val activity = MailApp.getInstance2().currentActivity ?: return
                            activity.showToast(activity.getString(R.string.weibo_auth_aleady_bind))
                            postRegisterWeiboAuthFinish()
                            LogicLogger.getInstance().logTagged(
                                "RegisterWeibo",
                                "$logTag  ; 已经授权，提示账号已经绑定"
                            )
                        }
                        // Prevents the new-account logic below from running for an account already
                        // present.
                        return
                    }

                    // When a bind starts this branch returns without completing the mission. It stays
                    // registered so onAccountEvent can finish it when bindAccountCompleted arrives.
                    if (response.isBinding) {
                        // The tokens are stored under the raw response email before the bind,
                        // while the bind itself uses the normalized username built below.
                        SettingsMenuBuilder.getInstance().putPref(
                            response.email, "freeMailTokenKey",
                            response.access_token
                        )
                        SettingsMenuBuilder.getInstance().putPref(
                            response.email, "freeMailTokenExpiredTimeKey",
                            response.expire_in
                        )
                        SettingsMenuBuilder.getInstance()
                            .putPref(
                                response.email,
                                "freeMailWeiboAuthRefreshToken",
                                response.refresh_token
                            )

                        //对账号做一次过滤操作
                        val username = response.email.replace(" ", "").lowercase(Locale.getDefault())
                        val mailParts = username.split("@".toRegex()).toTypedArray()
                        // Records whether a bind started, so the flow ends here only when none
                        // did.
                        var bindStarted = false
                        if (mailParts.size >= 2) {
                            val finalUserName = mailParts[0]
                            val domain = mailParts[1]
                            var matchedOperator: EmailServiceOperator? = null
                            // Takes the first operator whose domain equals the lower-cased domain
                            // exactly; there is no partial or case-insensitive match.
                            for (operator in OperatorConfigLoader.getInstance().operators) {
                                if (domain == operator.domain) {
                                    matchedOperator = operator
                                    break
                                }
                            }
                            // 找不到对应的邮箱服务商时不发起绑定
                            if (matchedOperator != null) {
                                // The IMAP and SMTP settings come from the matched operator's host
                                // and SSL port, and the username is the full normalized address.
                                val imapConfig = ImapConfig(
                                    null, matchedOperator.displayName, username, matchedOperator.imapHost,
                                    matchedOperator.imapSslPort, true, ""
                                )
                                val httpConfig = HttpConfig(
                                    null,
                                    username,
                                    0,
                                    "",
                                    "",
                                    80,
                                    true
                                )
                                val smtpConfig = SmtpConfig(
                                    null, username, matchedOperator.smtpHost, matchedOperator.smtpSslPort, true, ""
                                )
                                // Its outcome is expected back as the "bindAccountCompleted"
                                // TextEvent handled by onAccountEvent.
                                BindAccountTask(
                                    imapConfig,
                                    smtpConfig,
                                    httpConfig,
                                    finalUserName,
                                    username,
                                    true
                                ).execute()
                                bindStarted = true
                            }
                        }
                        // A missing "@" or an unknown domain ends the flow now instead of waiting
                        // for a completion that never comes.
                        if (!bindStarted) {
                            postRegisterWeiboAuthFinish()
                            missionCompleted(true)
                        }
                        LogicLogger.getInstance().logTagged(
                            "RegisterWeibo",
                            "$logTag: 绑定邮箱账户，直接去登录"
                        )
                        // Skips the shared finish-and-complete below, which would unregister this
                        // object before onAccountEvent runs.
                        return
                    } else {
                        //没有绑定邮箱，需要去做绑定动作
                        val mobile = response.mobile
                        // Without a foreground activity no registration screen can open, so the
                        // flow ends at once.
                        val activity = MailApp.getInstance2().currentActivity ?: run {
                            postRegisterWeiboAuthFinish()
                            missionCompleted(true)
                            return
                        }
                        // Only type 1 is treated as VIP when the registration screen is built.
                        val isVip =
                            weiboLoginType == 1
                        // A null or empty mobile picks the character-email screen, which also
                        // receives the response's isPassword flag; otherwise the phone-email
                        // screen gets the mobile number.
                        if (TextUtils.isEmpty(mobile)) {
                            //字母，vip 注册
                            activity.startActivity(
                                RegisterWeiboCharacterEmailActivity.createIntent(
                                    activity, weiboToken, response.isPassword, isVip
                                )
                            )
                            LogicLogger.getInstance().logTagged(
                                "RegisterWeibo",
                                "$logTag: 跳转注册 -》 字母，vip 注册"
                            )
                        } else {
                            //手机号码注册
                            activity.startActivity(
                                RegisterWeiboPhoneEmailActivity.createIntent(
                                    activity, mobile, weiboToken,
                                    isVip
                                )
                            )
                            LogicLogger.getInstance().logTagged(
                                "RegisterWeibo",
                                "$logTag: 跳转注册 -》 手机号码注册"
                            )
                        }
                    }
                    // Reached only from the branch that opened a registration screen; the flow
                    // ends as soon as that screen starts.
                    postRegisterWeiboAuthFinish()
                    missionCompleted(true)
                    return
                }

                //登录失败，提示错误
                val data = event.data as? Exception


                if (data is SMException) {
                    when (data.code) {

                        // Shows fixed text instead of the server's message.
                        10528 -> {
                            showWeiboAuthErrorDialog("验证第三方授权失败,请重试")
                        }

                        11507 -> {
                            // 已传入邮箱时不弹出提示
                            if (email.isNullOrEmpty()) {
                                // When an email was passed in, this code shows nothing and the
                                // mission completes silently.
                                showWeiboAuthErrorDialog(data.message ?: "登录错误")
                            }
                        }

                        11506 -> {
                            //会员已过期，提示续费
                            val msg = data.message ?: "登录错误"
                            val activity = MailApp.getInstance2().currentActivity
                            if (activity != null) {
                                val builder = BaseAlertDialog.Builder().apply {
                                    setTitle("无法登录您的账户")
                                    setMessage(msg)
                                    cancelable = false
                                    setPositiveText("去续费")
                                    negativeTextRes = R.string.close
                                    // The positive button encrypts the Weibo token under the
                                    // "weibo" label and opens the VIP center with it. It posts no
                                    // finish event, so the auth UI stays open behind it.
                                    onPositiveClick = {
                                        val encodePwd = FreeMailService.getInstance()
                                            .encryptCredentials("weibo", weiboToken)
                                        activity.startActivity(
                                            VipCenterActivity.createIntent(
                                                activity,
                                                VipCenterActivity.AuthKey.TempTokenByConnectCode(encodePwd)
                                            )
                                        )
                                    }
                                    // Closing the dialog ends the auth UI without renewing.
                                    onNegativeClick = {
                                        postRegisterWeiboAuthFinish()
                                    }
                                }
                                activity.dialogManager.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                            }
                        }

                        else -> {
                            // Any other code shows the server's message, or the generic text when
                            // the message is null.
                            showWeiboAuthErrorDialog(data.message ?: "登录错误")
                        }
                    }
                } else {
                    // A failure without an SMException completes the mission and returns early, so
                    // the "验证失败" log line below is not written.
                    showWeiboAuthErrorDialog("登录错误")
                    missionCompleted(true)
                    return
                }
                LogicLogger.getInstance().logTagged("RegisterWeibo", "$logTag ; -> 验证失败 ")
                // Every SMException code reaches this line, so the mission ends even while the
                // renewal dialog is still on screen.
                missionCompleted(true)
            }
        }
    }
}
