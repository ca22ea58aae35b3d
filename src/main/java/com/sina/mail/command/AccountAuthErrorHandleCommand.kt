/*
 * Handles an authentication failure for one mail account: it looks the account up, picks a dialog
 * from the account type and the error code carried by the throwable, and ends the command's
 * mission when the user acts or the dialog closes. execute registers the command on EventBus, and
 * missionCompleted unregisters it and releases the dialog's views. Password dialogs re-check the
 * submit button through dealSubmitButton on every edit and call checkAccount on submit, which
 * stores the new password in the server config and, for API accounts, logs in again on IO threads.
 * Logout buttons run DeleteAccountCommand, whose result comes back as an account event that
 * catchEvent filters and onAccountEvent turns into navigation.
 */
package com.sina.mail.command

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.async.ATManager
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.FreeEntryActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.ad.SplashAdActivity
import com.sina.mail.controller.login.ForgetPwdPayWebActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.thirdauth.WBAuthActivity
import com.sina.mail.core.PwdServerConfig
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.EntityBackedAccount as WeiboAccount
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.JMServerConfig
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.AccountProxy
import app.account.SettingsMenuBuilder
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.PrivacyProtocolSettingActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.event.EmailResultEvent as AccountDeleteEvent
import app.event.NullDataEvent

/**
 * 账户鉴权异常 - 鉴权错误统一入口 Command
 */
class AccountAuthErrorHandleCommand (val accountEmail: String, private val throwable: Throwable) :
    BaseCommand(true, accountEmail), TextWatcher, TextView.OnEditorActionListener  {

    /**
     * Null until execute finds the account. checkAccount and showShutdownAlert read it later,
     * after the dialog callbacks fire.
     */
    private var account: MailAccount? = null

    /**
     * The dialog currently shown, kept so missionCompleted can dismiss it and resignFocus can
     * reach its focus and window. Only the password, Weibo-auth and shutdown dialogs set it; the
     * BaseAlertDialog alerts leave it null.
     */
    private var mResetPwdDialog: MaterialDialog? = null
    /**
     * This command is the field's TextWatcher; missionCompleted removes the watcher before
     * dropping the reference.
     */
    private var mDialogPwdInput:EditText? = null
    private var mSubmitBtn: Button? = null
    private var mCancelBtn: Button? = null
    private var mReportBtn:Button? = null
    /**
     * Set by the password dialogs; showError replaces its text with the error message.
     */
    private var mDialogTitleView: TextView? = null
    private var mForgetPwdBtn: Button? = null

    /**
     * Returns false and does nothing when super.execute refuses, which the log says happens while
     * another account-error command is running. Otherwise it returns true even when the account is
     * missing.
     */
    override fun execute(): Boolean {
        if (!super.execute()) {
            SMLogger.getInstance().run { logDebug(TAG, "execute: 处理账户异常（%@）: 正有处理账户异常的命令正在执行中，跳过本次执行。account: $accountEmail") }
            return false
        }
        // Registration comes before the account lookup so that a later delete event can reach
        // onAccountEvent; the null-account path undoes it through missionCompleted.
        EventBus.getDefault().register(this)

        SMLogger.getInstance().logDebug(TAG, "正在处理 account: $accountEmail")

        // A missing account closes the mission as failed, but execute still reports true because
        // the command did run.
        // The store is read on the IO threads (Room refuses the main thread, where errors are handled).
        val account = runBlocking(Dispatchers.IO) { MailCore.accountRepo.findAccount(accountEmail) } ?: return missionCompleted(false).let { true }
        this.account = account

        // IMAP accounts always get the simple alert, whatever the throwable. API accounts are
        // routed by error code. Any other account type throws UnsupportedOperationException out of
        // execute.
        when (account) {
            is JMAccount -> handleImapAuthError()
            is FMAccount -> handleAPIAuthError(account)
            else -> throw UnsupportedOperationException()
        }

        return true
    }

    /**
     * Finishes the mission through the base class, then unregisters from EventBus, dismisses the
     * stored dialog, and detaches the watcher and click listeners. It nulls each view reference,
     * so showError falls back to a toast afterwards.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        SMLogger.getInstance().logDebug(TAG, "missionCompleted succeed: $succeed")

        EventBus.getDefault().unregister(this)
        mResetPwdDialog?.dismiss()
        mResetPwdDialog = null
        mDialogPwdInput?.removeTextChangedListener(this)
        mDialogPwdInput = null
        mSubmitBtn?.setOnClickListener(null)
        mSubmitBtn = null
        mCancelBtn?.setOnClickListener(null)
        mCancelBtn = null
        mReportBtn?.setOnClickListener(null)
        mReportBtn = null
        mForgetPwdBtn?.setOnClickListener(null)
        mForgetPwdBtn = null
    }

    /**
     * Delivered on the main thread. catchEvent lets through several event names for this account,
     * but only accountDeleteEvent leads to any action; the other names fall through both when
     * blocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: AccountDeleteEvent) {
        if (!catchEvent(event)) return

        if (event.success) {
            when (event.eventName) {
                "accountDeleteEvent" -> {
                    // Navigation needs a live top activity. Without one, the user sees a toast on
                    // the application context and the mission fails.
                    val activity = MailApp.getInstance().topActivity
                    if (activity?.isAlive == true) {
                        //根据登陆的邮箱数量判断显示登陆页面还是读信页面
                        val mailAccounts = runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }
                        // Example: deleting the only signed-in account leaves loadAll empty, so
                        // the login screen opens on a cleared task. With accounts remaining, the
                        // message list opens instead.
                        if (mailAccounts.isEmpty()) {
                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.putExtra("bottomActivity", true)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.launchActivity(intent, 0)
                        } else {
                            // The request is posted before the message list is launched on a new,
                            // cleared task.
                            sendCloseWeiboPage()
                            val intent = MessageListActivity2.newIntent(activity)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.launchActivity(intent, null)
                        }

                        missionCompleted(true)
                    } else {
                        val msg = "账号退出异常，请稍后重试"
                        SMLogger.getInstance().logDebug(TAG, "退出账号topActivity为null无法跳转")
                        Toast.makeText(MailApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
                        missionCompleted(false)
                    }
                }
            }
        } else {
            when (event.eventName) {
                "accountDeleteEvent" -> {
                    val msg = "账户退出失败，请重试"
                    // A failed delete only shows a message when an activity exists; the mission
                    // ends as failed either way.
                    MailApp.getInstance().topActivity?.showMessage(msg)
                    missionCompleted(false)
                }
            }
        }
    }

    /**
     * Returns false for a null event or for another account's email. Otherwise only the five
     * listed event names are accepted.
     */
    private fun catchEvent(event: AccountDeleteEvent?): Boolean {
        if (this.accountEmail != event?.email) return false
        return when (event?.eventName) {
            "imapVerified",
            "smtpVerified",
            "accountDeleteEvent",
            "secondaryAuthCompleted",
            "emailSignInCompleted" -> true
            else -> false
        }
    }

    private fun handleImapAuthError() {
        showSimpleAlert()
    }

    /**
     * Only ApiException and SMException carry a code. Any other throwable ends the mission as
     * succeeded with no dialog. Codes not listed below end it as failed.
     */
    private fun handleAPIAuthError(account: FMAccount) {
        val code = when (throwable) {
            is ApiException -> throwable.code
            is SMException -> throwable.code
            else -> {
                missionCompleted(true)
                return
            }
        }
        when (code) {
            // For code 10540, Weibo-backed accounts get a logout-only alert; all other accounts
            // get the password dialog that restores binding.
            10540 -> {
                if (account is WeiboAccount) {
                    showWbAccountOfflineAlert(account)
                } else {
                    showOfflineInputAlert(account)
                }
            }
            // Both codes lead to the same password dialog, titled as restricted.
            10520, 10521 -> {
                ATManager.getInstance().setOnline(true) // its flag is the queues' paused flag
                showInputAlert(account)
            }
            // These four codes show the plain alert, whose message is the email followed by the
            // throwable's message.
            11503, 11512,
            10522, 10523 -> showSimpleAlert()
            10519 -> {
                ATManager.getInstance().setOnline(true) // its flag is the queues' paused flag
                showWeiboAuthAlert(account)
            }
            11506 -> showVipExpiredAlert()
            11507 -> showShutdownAlert()
            else -> {
                missionCompleted(false)
            }
        }
    }

    /* ----------------------------------- alert ---------------------------------- */

    private fun showOfflineInputAlert(account: FMAccount) {
        // Shows the password dialog for an account unbound from this device. It ends the mission
        // as failed when the top activity is gone or excluded by isAllowActivity. The submit
        // button runs checkAccount, which for this error code also runs the second, activating
        // login.
        SMLogger.getInstance().logDebug(TAG, "showOfflineInputAlert()")
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity?.isAlive != true || !isAllow) {
            SMLogger.getInstance().logDebug(TAG, "showOfflineInputAlert() -> return isAllow: $isAllow")
            missionCompleted(false)
            return
        }

        // 需要重新输入密码的 dialog
        val builder = MaterialDialog.Builder(activity).apply {
            customView(R.layout.dialog_account_auth_password, false)
            backgroundColor(ContextCompat.getColor(activity, R.color.readMailDialogBg))
        }
        val materialDialog = builder.build()
        mResetPwdDialog = materialDialog
        // views
        mDialogPwdInput = materialDialog.customView!!.findViewById(R.id.edtPassword)
        mDialogPwdInput?.addTextChangedListener(this)
        mDialogTitleView = materialDialog.customView!!.findViewById(R.id.tvMsg)
        val tipMsg = SpannableStringBuilder().apply {
            append("您的账号");append(account.email)
            val start = "您的账号".length
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)),
                start, start + account.email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("已从本台设备中解绑，请重新输入密码，恢复绑定")
        }
        mDialogTitleView?.text = tipMsg

        mSubmitBtn = materialDialog.customView!!.findViewById(R.id.btnResetBinding)
        mSubmitBtn?.setOnClickListener { checkAccount() }

        (materialDialog.customView!!.findViewById(R.id.title) as TextView).text = activity.getString(R.string.unable_to_login_you_account)
        // 退出该账户
        materialDialog.customView!!.findViewById<View>(R.id.btnLoginOut)
            .setOnClickListener {
                // The keyboard is hidden before deletion starts; the outcome then arrives through
                // onAccountEvent.
                resignFocus()
                DeleteAccountCommand(account).execute()
            }


        // The empty field has length 0, which is below 5, so submit starts disabled until the
        // watcher sees a valid length.
        dealSubmitButton(mDialogPwdInput?.text.toString())
        // 忘记密码
        materialDialog.customView!!.findViewById<View>(R.id.btnForgetPwd).setOnClickListener {
            val url = "https://mail.example/support/forgot/?entry=wapmail&fromapp=android&loginname=" + account.email
            val intent = Intent(activity, ForgetPwdPayWebActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
        // Back presses and outside touches do not close this dialog. The mission ends through
        // checkAccount's success or failure, or through the delete event.
        materialDialog.setCancelable(false)
        materialDialog.show()
        activity.setDialog(materialDialog)
    }

    /**
     * Same flow as showOfflineInputAlert, but with the expired-password message, the "验证密码" submit
     * label, the "账号受限" title and the default background. It also calls show before setCancelable.
     */
    private fun showInputAlert(account: FMAccount) {
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity?.isAlive != true || !isAllow) {
            missionCompleted(false)
            return
        }

        // 需要重新输入密码的 dialog
        val materialDialog = MaterialDialog.Builder(activity).apply {
            customView(R.layout.dialog_account_auth_password, false)
        }.build().also { mResetPwdDialog = it }
        // views
        mDialogPwdInput = materialDialog.customView!!.findViewById(R.id.edtPassword)
        mDialogPwdInput?.addTextChangedListener(this)
        mDialogTitleView = materialDialog.customView!!.findViewById(R.id.tvMsg)
        val tipMsg = SpannableStringBuilder().apply {
            append("您的邮箱密码已过期，请重新输入")
            append(account.email)
            // The span starts after the fixed prefix and covers exactly the email's characters, so
            // the trailing sentence stays uncoloured.
            val start = "您的邮箱密码已过期，请重新输入".length
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)),
                start, start + account.email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("的密码。如您是第三方授权登录账号，请退出并重新登录您的邮箱账号。")
        }
        mDialogTitleView?.text = tipMsg

        mSubmitBtn = materialDialog.customView!!.findViewById(R.id.btnResetBinding)
        mSubmitBtn?.text = "验证密码"
        mSubmitBtn?.setOnClickListener { checkAccount() }

        (materialDialog.customView!!.findViewById(R.id.title) as TextView).text = "账号受限"
        // 退出该账户
        materialDialog.customView!!.findViewById<View>(R.id.btnLoginOut)
            .setOnClickListener {
                resignFocus()
                DeleteAccountCommand(account).execute()
            }
        // 忘记密码
        materialDialog.customView!!.findViewById<View>(R.id.btnForgetPwd)
            .setOnClickListener {
                val url = "https://mail.example/support/forgot/?entry=wapmail&fromapp=android&loginname=" + account.email
                val intent = Intent(activity, ForgetPwdPayWebActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }

        dealSubmitButton(mDialogPwdInput?.text.toString())
        materialDialog.show()
        materialDialog.setCancelable(false)
        activity.setDialog(materialDialog)
    }

    /**
     * Any dismissal of this alert ends the mission as succeeded. The activity must be a live,
     * allowed BaseActivity.
     */
    private fun showSimpleAlert() {
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        // A BaseActivity is required because the dialog is shown through its dialogHelper.
        if (activity !is BaseActivity || !activity.isAlive || !isAllow) {
            missionCompleted(false)
            return
        }

        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = activity.getString(R.string.unable_to_login_you_account)
            // The email and the throwable's message are joined with no separator.
            setMessage("$accountEmail${throwable.message}")
            cancelable = false
            positiveTextRes = R.string.confirm
            onDismiss = { missionCompleted(true) }
        }
        activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(activity, dialogBuilder)
    }

    /**
     * Positive opens WBAuthActivity with type 2 and this email, then ends the mission as
     * succeeded. Negative starts account deletion. Touching outside cancels the dialog, which also
     * ends the mission as succeeded.
     */
    private fun showWeiboAuthAlert(account: FMAccount) {
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity?.isAlive != true || !isAllow) {
            missionCompleted(false)
            return
        }

        // Captured by both the negative handler and the cancel listener. It stops a cancel that
        // follows a logout tap from completing the mission, which leaves the outcome to the delete
        // event.
        var clickWeiboAuthLogout = false

        val builder = MaterialDialog.Builder(activity).apply {
            title(activity.getString(R.string.unable_to_login_you_account))
            canceledOnTouchOutside(true)
            content(accountEmail)
            positiveText("去微博授权")
            negativeText("退出登录")
            onPositive { _, _ ->
                val email = accountEmail
                val intent = Intent(activity, WBAuthActivity::class.java)
                intent.putExtra("k_type", 2)
                intent.putExtra("k_email", email)
                activity.startActivity(intent)
                missionCompleted(true)
            }
            onNegative { _, _ ->
                clickWeiboAuthLogout = true
                DeleteAccountCommand(account).execute()
            }
        }
        val materialDialog = builder.build().also { mResetPwdDialog = it }
        materialDialog.setOnCancelListener {
            if (!clickWeiboAuthLogout) {
                missionCompleted(true)
            }
        }
        materialDialog.show()
        activity.setDialog(materialDialog)
    }

    /**
     * Asks the user to unbind an account that has been shut down. Any dismissal ends the mission
     * as succeeded, and the positive button starts account deletion.
     */
    private fun showShutdownAlert() {
        SMLogger.getInstance().logDebug(TAG, "showShutdownAlert -> 账户注销提示")
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity?.isAlive != true || !isAllow) {
            missionCompleted(false)
            return
        }
        // Deletion needs the account found by execute; without it the mission fails before any
        // dialog appears.
        val account = this.account ?: return missionCompleted(false)


        val builder = MaterialDialog.Builder(activity).apply {
            title(activity.getString(R.string.tips))
            canceledOnTouchOutside(false)
            content("您的邮箱账号：${accountEmail}已被注销，请解除绑定")
            positiveText("解除绑定")
            onPositive { _, _ ->
                SMLogger.getInstance().logDebug(TAG, "showShutdownAlert -> 点击立即解绑开始删除账户")
                DeleteAccountCommand(account).execute()
            }
            dismissListener { missionCompleted(true) } // 弹窗关闭时结束当前的执行
        }
        val materialDialog = builder.build().also { mResetPwdDialog = it }
        materialDialog.show()
        activity.setDialog(materialDialog)
    }

    /**
     * Shows the renewal alert at most once per five minutes, using a timestamp in the
     * "dialog_timestamp" preferences under "vipExpiredDialog". The activity must be a live,
     * allowed BaseActivity.
     */
    private fun showVipExpiredAlert() {
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity !is BaseActivity || !activity.isAlive || !isAllow) {
            missionCompleted(false)
            return
        }
        SettingsMenuBuilder.getInstance()
        val timeValue = MailApp.getInstance().getSharedPreferences("dialog_timestamp", Context.MODE_PRIVATE).getLong("vipExpiredDialog",0)
        //设置时间间隔为5分钟，如果5分钟内重复弹出弹窗此弹窗不在弹出
        val thisTime = System.currentTimeMillis() - timeValue
        // 5*60*1000 is 300000 ms. Example: a stored stamp of 0, meaning never shown, gives a
        // difference equal to the current epoch milliseconds, so the dialog appears. A stamp from
        // 2 minutes ago gives 120000, so the mission ends as succeeded with no dialog.
        if(thisTime < 5*60*1000){
            missionCompleted(true)
            return
        }else{
            // The stamp is written before the dialog is shown, through SettingsMenuBuilder
            // with the same file and key names read above.
            val time = System.currentTimeMillis()
            SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog",
                time)
        }

        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = activity.getString(R.string.unable_to_login_you_account)
            setMessage("$accountEmail${throwable.message}")
            cancelable = false
            positiveText = "去续费"
            negativeTextRes = R.string.close
            // Opens the VIP centre with an automatic auth key for this email. The dialog's
            // dismissal then ends the mission.
            onPositiveClick = {
                VipCenterActivity.createIntent(activity, AuthKey.Auto(accountEmail, null, null)).let { activity.launchActivity(it, null) }
            }
            onDismiss = { missionCompleted(true) } // 弹窗关闭时结束当前的执行
        }
        activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(activity, dialogBuilder)
    }

    /**
     * Any dismissal of this alert starts account deletion, so the command then ends through
     * onAccountEvent rather than here.
     */
    private fun showWbAccountOfflineAlert(account: WeiboAccount) {
        val activity = MailApp.getInstance().topActivity
        val isAllow = isAllowActivity(activity)

        if (activity?.isAlive != true || !isAllow) {
            missionCompleted(false)
            return
        }

        val dialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = "无法登录您的账户"
            setMessage("您的账号${accountEmail}已从本台设备中解绑，由于您是第三方授权登录的账号，请退出并重新授权登录。" + "如果您已设置密码，退出后也可以使用密码重新登录。")
            cancelable = false
            positiveText = "退出账号"
            onDismiss = { DeleteAccountCommand(account).execute() }
        }
        activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(activity, dialogBuilder)
    }

    /**
     * Enables submit only for lengths 5 to 16 inclusive. Examples: "abcd" (4) disables it, "abcde"
     * (5) enables it, and 17 characters disable it. Only whether errMsg is null matters; its text
     * is not shown. mSubmitBtn must already be set because of the !!, and both password dialogs
     * set it before their first call.
     */
    private fun dealSubmitButton(s:String) {
        val errMsg = if(s.length<5){
            "过短"
        }else if(s.length>16){
            "过长"
        }else {
            null
        }
        mSubmitBtn!!.isEnabled = errMsg == null
    }

    /**
     * Waits one second before ending the mission as succeeded, which also dismisses the dialog.
     * The Handler uses the calling thread's looper, the main one when called from the
     * lifecycleScope coroutines.
     */
    private fun showSuccess() {
        Handler().postDelayed({ missionCompleted(true) }, 1000)
    }

    /**
     * While the dialog views exist, the error replaces the coloured title text, shown in red after
     * the email. After missionCompleted has nulled them, it shows a toast instead.
     */
    private fun showError(msg: String) {
        val dialogTitleView = mDialogTitleView
        val submitBtn = mSubmitBtn
        if (submitBtn != null && dialogTitleView != null) {
            dialogTitleView.text = accountEmail + msg
            dialogTitleView.setTextColor(Color.parseColor("#ff0000"))
        } else {
            Toast.makeText(MailApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Verifies the typed password against the account. offlineError is true only for the
     * unbound-device codes and decides whether a second login runs after the first succeeds.
     */
    private fun checkAccount() {
        // 账号已从本设备解绑时，验证密码后还需重新激活账户
        val offlineError =
        when (throwable) {
            is ApiException -> throwable.code == ApiException.OFFLINE_REENTER_PWD
            is SMException -> throwable.code == SMException.SAPI_OFFLINE_REENTER_PWD
            else -> false
        }
        val activity = MailApp.getInstance().topActivity
        if (activity?.isAlive != true) {
            missionCompleted(false)
            return
        }
        val pwd = mDialogPwdInput?.text?.toString()
        // An empty password shows a message and leaves the dialog open; the mission continues.
        if (pwd.isNullOrEmpty()) {
            activity.showMessage("请输入密码")
            return
        }

        val account = this.account
        val conf = account?.serverConfig
        // API accounts with a password config: on IO threads it updates and saves the config,
        // clears the stored token, then logs in. Any exception in these steps becomes a failed
        // Result.
        if (account is FMAccount && conf is PwdServerConfig) {
            // launchWhenCreated runs the block once the activity is at least CREATED and cancels
            // it when the activity is destroyed.
            activity.lifecycleScope.launchWhenCreated {
                resignFocus()
                val newConf = conf.withPwd(pwd)

                val res = withContext(Dispatchers.IO) {
                    runCatching {
                        account.updateServerConfig(newConf)
                        account.saveServerConfig(newConf)
                        FMAuthorizer.clearToken(account.email)
                        FMAuthorizer.instance.login(account.email, pwd)
                    }
                }
                // The account is refreshed whether the login succeeded or failed.
                AccountProxy.getInstance().refreshAccount(account)

                // On failure the dialog stays open with the error in its title, so the user can
                // retry.
                if (res.isFailure) {
                    showError("密码验证失败，请重新输入。")
                    return@launchWhenCreated
                }
                // For errors other than the offline one, the first successful login is enough.
                if (!offlineError) {
                    showSuccess()
                    return@launchWhenCreated
                }

                // For the offline error, a second login call decides between success and the
                // activation error.
                val luanchRes = withContext(Dispatchers.IO) {
                    runCatching { FMAuthorizer.instance.login(account.email, pwd) }
                }
                if (luanchRes.isSuccess) {
                    showSuccess()
                } else {
                    showError("账户激活失败，请重试")
                }
            }
        } else if (account is JMAccount && conf is JMServerConfig) {
            // IMAP accounts only update and save the config; if saving succeeds, the password
            // counts as verified.
            activity.lifecycleScope.launchWhenCreated {
                resignFocus()
                val newConf = JMServerConfig.withPassword(conf, pwd)

                val authInfo = withContext(Dispatchers.IO) {
                    runCatching {
                        account.updateServerConfig(newConf)
                        account.saveServerConfig(newConf)
                    }
                }

                if (authInfo.isSuccess) {
                    showSuccess()
                } else {
                    showError("密码验证失败，请重新输入。")
                }
            }
        } else {
            // Any other account or config combination is logged and ends the mission as failed.
            SMLogger.getInstance().logThrowable(TAG, UnsupportedOperationException())
            missionCompleted(false)
        }
    }


    override fun afterTextChanged(s: Editable) {
        // Reads the field itself rather than s; the watcher is attached only to that field.
        dealSubmitButton(mDialogPwdInput!!.text.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Only the DONE action on the password field triggers checkAccount. Returning false lets the
     * default editor handling continue.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent): Boolean {
        if (v == mDialogPwdInput && actionId == EditorInfo.IME_ACTION_DONE) {
            checkAccount()
        }
        return false
    }


    /**
     * Returns true only for a non-null activity that is not one of the four excluded screens; all
     * the dialogs are skipped over those screens.
     */
    private fun isAllowActivity(activity: Activity?): Boolean {
        return activity != null &&
                activity !is FreeEntryActivity &&
                activity !is SplashAdActivity &&
                activity !is AccountSettingActivity &&
                activity !is PrivacyProtocolSettingActivity
    }

    internal fun resignFocus() {
        (mResetPwdDialog!!.getCurrentFocus() ?: return).clearFocus()
        val dialog = mResetPwdDialog!!
        // The soft keyboard is hidden using the decor view's window token.
        val currentFocus = dialog.window!!.peekDecorView() ?: return
        (dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    private fun sendCloseWeiboPage() {
        // Posts a NullDataEvent named requestRegisterWeiboAuthFinish, with true, to any subscriber
        // on the default bus.
        val event = NullDataEvent("requestRegisterWeiboAuthFinish", true, null)
        EventBus.getDefault().post(event)
    }

    companion object {
        /**
         * Log tag used by every SMLogger call in this command.
         */
        private const val TAG = "AuthErrorHandleCmd"
    }
}

/** The screen is neither finishing nor destroyed, so a dialog may still be shown over it. */
internal val Activity.isAlive: Boolean get() = !isFinishing && !isDestroyed
