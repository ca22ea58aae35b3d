/*
 * Runs a sign-in and reacts to its outcome on the login screen. Addresses at outlook.com or
 * hotmail.com first get a Microsoft token, which then stands in as the password for the same
 * account auth flow other addresses use with the typed password. An MSAL cancel or failure becomes
 * a one-item flow holding an AuthFailure, so both paths share one collector. A success records
 * analytics, resolves the progress dialog and navigates; a failure goes to unfreeze, phone
 * verification, phone binding or an error display. The progressDialog field is shared: each
 * terminal branch dismisses or resolves it when present, and some also clear it.
 */
package com.sina.mail.controller.login

import app.core.AppInitializer
import app.event.TextEvent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.command.UnfreezeHandleCommand
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.EmailIdentity
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import com.sina.mail.lib.msal.MsalAuthResult
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.flowOf
import loadstate.AuthFailure
import loadstate.MoveSucceeded
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

/**
 * 执行登录操作，Outlook/Hotmail 账号走微软授权流程，其他账号使用密码登录
 * 两种流程的结果统一处理
 *
 * @param initialEmail 登录账号
 * @param password 密码
 */
internal suspend fun LoginActivity.performLogin(
    initialEmail: String,
    password: String,
) {
    var email = initialEmail
    val accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
    val domain = email.substringAfter(delimiter = "@").lowercase(Locale.ROOT)
    val flow = if (domain == "outlook.com" || domain == "hotmail.com") {
        // MSAL Login
        val r = MsalAuthHelper().acquireTokenNoThrow(activity = this, email = email)
        // getOrNull is null when acquisition failed, and that case goes to the else branch along
        // with any other result type.
        when (val ret = r.getOrNull()) {
            is MsalAuthResult.Token -> {
                val inputEmail = email
                // The account Microsoft reports replaces the typed one for the rest of this login,
                // including analytics and navigation; the field is only rewritten when they
                // differ.
                email = ret.readEmail
                if (email != inputEmail) {
                    setAccountText(email)
                }
                // The MSAL token is passed where a password would be.
                accountViewModel.authFlow(PasswordCredential(email, ret.token))
            }
            is MsalAuthResult.Cancel -> {
                // A cancel is wrapped with an empty password, so the same failure branch below
                // handles it.
                flowOf(
                    AuthFailure(
                        PasswordCredential(email, ""),
                        CancellationException()
                    )
                )
            }
            else -> {
                // When the Result holds no exception, for example a successful but non-Token,
                // non-Cancel value, a generic unknown-error exception is used.
                flowOf(
                    AuthFailure(
                        PasswordCredential(email, ""),
                        r.exceptionOrNull() ?: RuntimeException(getString(R.string.unkown_error))
                    )
                )
            }
        }
    } else {
        // 密码登录
        accountViewModel.authFlow(PasswordCredential(email, password))
    }

    // Suspends until the flow completes; only MoveSucceeded and AuthFailure items act, and any
    // other item is ignored.
    flow.collect {
        when (it) {
            is MoveSucceeded<*> -> {
                // Exactly one stored account after this login is treated as the first sign-in, so
                // the ad SDK is initialized here.
                if (AccountViewModel.loadAccounts().size == 1) {
                    AppInitializer.initAdSdk(MailCore.application)
                    SMLog.i("FirstActivityStart", "init ad sdk complete")
                }

                Toast.makeText(this@performLogin, "登录成功", Toast.LENGTH_SHORT).show()
                // The branches are checked in order and the first match wins; endsWith tests the
                // whole address, so any address ending in these strings counts.
                if (email.endsWith("qq.com")) {
                    MobclickAgent.onEvent(this@performLogin, "setting_add_qq", "添加QQ邮箱")
                } else if (listOf("126.com", "163.com").any { email.endsWith(it) }) {
                    MobclickAgent.onEvent(this@performLogin, "setting_add_netease", "添加网易邮箱")
                } else if (MailDomainChecker.isOwnDomainEmail(email)) {
                    MobclickAgent.onEvent(this@performLogin, "setting_add_sina", "添加新浪邮箱")
                } else {
                    MobclickAgent.onEvent(this@performLogin, "setting_add_other", "添加其他邮箱")
                }

                // With a dialog, navigation waits for its success result and the field is cleared;
                // without one, navigation is posted 200 ms later on the main thread.
                progressDialog?.also { ld ->
                    ld.setResult(true) { jumpAfterLogin(email) }
                    progressDialog = null
                } ?: Handler(Looper.getMainLooper()).postDelayed({
                    jumpAfterLogin(email)
                }, 200L)
            }

            is AuthFailure<*> -> {
                val throwable = it.error
                // The key is cast unconditionally; only PasswordCredential keys get the special
                // cases below, and any other key goes straight to the error display.
                val authKey = it.key as EmailIdentity
                if (authKey is PasswordCredential) {
                    var notShowError = false
                    val error = GlobalErrorHandler.errorFormat(throwable)
                    // A frozen account opens the unfreeze flow with the same credentials instead
                    // of an error, and the dialog is dismissed but left in the field.
                    if (GlobalErrorHandler.needsUnfreeze(throwable)) {
                        // 账号被冻结的话，弹窗解冻，而不是显示错误
                        UnfreezeHandleCommand(authKey.email, authKey.pwd, false).execute()
                        notShowError = true
                    }

                    if (notShowError) {
                        progressDialog?.dismissAllowingStateLoss()
                        return@collect
                    }

                    // The sign-in waits for the phone check (13006: the account has a bound phone,
                    // 13008: none yet); the check's screen answers to onActivityResult (1000).
                    if (throwable is ApiException && (throwable.code == ApiException.BINDING_PHONE_VERIFY ||
                                throwable.code == ApiException.UNBINDING_PHONE_VERIFY)) {
                        progressDialog?.dismissAllowingStateLoss()
                        progressDialog = null
                        LoginVerifyPhoneActivity.start(this@performLogin, authKey,
                            throwable.code == ApiException.BINDING_PHONE_VERIFY)
                        return@collect
                    }

                    // LOGIN_EMAIL_NOT_BIND_SINA_MAIL dismisses the dialog and shows no error; phone binding starts
                    // only for phone-number logins.
                    if (throwable is ApiException && throwable.code == ApiException.LOGIN_EMAIL_NOT_BIND_SINA_MAIL) {
                        progressDialog?.dismissAllowingStateLoss()
                        // Pattern.matches needs the whole string to match: an optional "+digits"
                        // prefix, then 1 and ten more digits, e.g. "13000000000" or
                        // "+8613000000000".
                        if (Pattern.matches("(\\+\\d+)?1\\d{10}$", authKey.email)) {
                            // Binding runs in a new coroutine once the activity is at least
                            // created, so this item's handling returns without waiting for it.
                            lifecycleScope.launchWhenCreated {
                                phoneBind(this@performLogin, authKey.email, authKey.pwd)
                            }
                        }
                        return@collect
                    }
                }

                // Any remaining failure either shows a failed dialog result followed by the error,
                // or shows the error at once when there is no dialog.
                progressDialog?.also { ld ->
                    ld.setResult(false) { showLoginError(TextEvent("loginError", authKey.email, false, throwable)) }
                    progressDialog = null
                } ?: showLoginError(TextEvent("loginError", authKey.email, false, throwable))
            }

            else -> {}
        }
    }
}
