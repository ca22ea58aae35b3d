/*
 * Routes a click to one of several screens according to the integer action fixed at construction,
 * casting target to the type that action expects: 0 contact list, 1 text viewer, 2 login, 3
 * phone-verified account shutdown, 4 migration, 5 camera preview, and any other value the image
 * edit view. The login branch also switches on the clicked view's id, while the other branches
 * ignore which view was tapped. Each branch reads state from its target and then starts an
 * activity, shows a dialog or runs an async transaction. The listener keeps no state beyond its
 * two constructor values, so a target that does not match its action fails with ClassCastException
 * at the cast.
 */
package com.sina.mail.controller.contact

import android.content.Intent
import android.view.View
import com.sina.lib.common.async.TransactionIdentifier
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.login.LoginScanCallback
import com.sina.mail.controller.privacy.PrivacyDialogHelper
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.setting.FeedbackActivity
import com.sina.mail.controller.setting.shutdown.PhoneVerifySuccessFragment
import com.sina.mail.controller.thirdauth.WBAuthActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.ShutdownAccountByPhoneAt
import com.sina.mail.model.proxy.AccountProxyHolder
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.migration.MigrationToMailCoreActivity
import com.sina.mail.view.imagepicker.SMCameraImageEditActivity
import com.sina.mail.view.imagepicker.SMCameraPreviewActivity
import com.sina.scanner.Scanner
import com.umeng.analytics.MobclickAgent
import com.ypx.imagepicker.utils.PickerFileProvider
import com.ypx.imagepicker.views.CustomImageEditView
import account.hasPaidAccount
import util.ActivityGuard
import java.io.File

// Shared click listener; [action] selects which screen's handler runs on [target].
class ContactActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // The popup is dismissed before the editor activity starts so it does not stay open
            // behind the new screen.
            0 -> (target as ContactListActivity).let { activity ->
                activity.popupWindow.dismiss()
                MobclickAgent.onEvent(activity, "contact_add_new", "通讯录-新建-新建联系人")
                val i = Intent(activity, PersonalContactEditActivity::class.java)
                activity.startActivity(i)
            }
            // All work is done by the viewer's static helper, which receives the activity itself.
            1 -> TxtViewerActivity.doWhenServiceConnected(target as TxtViewerActivity)
            2 -> (target as LoginActivity).let { activity ->
                when (view.id) {
                    R.id.btnLoginSubmit -> {
                        MobclickAgent.onEvent(activity, "login", "登录数")
                        activity.doLogin()
                    }

                    R.id.btnLoginClose -> activity.onBackPressed()


                    R.id.btnLoginForgetPwd -> activity.onForgetPwdClick()

                    R.id.btnLoginFeedback -> {
                        // Until the privacy protocol is accepted, feedback only shows the protocol
                        // dialog; the return leaves onClick before the keyboard is hidden or the
                        // email is read.
                        if (!PushSettingsManager.getInstance().isPrivacyProtocolAccepted) {
                            PrivacyDialogHelper().showPrivacyProtocolDialog(activity)
                            return
                        }
                        ActivityGuard.hideSoftInput(activity)
                        val inputEmail = activity.binding.etEmail.text?.toString()
                        // A null or empty email field gets an alert asking the user to fill it in;
                        // otherwise the typed email goes to the feedback screen as the "email"
                        // extra, launched with request code 0.
                        if (inputEmail.isNullOrEmpty()) {
                            BaseAlertDialog.AlertDialogBuilder().apply {
                                title = "请填写您的邮箱"
                                this.message = "在登录框中填写您无法登录的邮箱后进行反馈"
                                positiveRes = R.string.confirm
                            }.also {
                                activity.getDialogManager().getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                                    .show(activity, it)
                            }
                        } else {
                            val intent = Intent(activity, FeedbackActivity::class.java).apply {
                                putExtra("email", inputEmail)
                            }
                            activity.launchActivity(intent, 0)
                        }
                    }

                    R.id.btnLoginRegister -> {
                        MobclickAgent.onEvent(activity, "landingpage_register_btn_click", "登录页_注册btn_点击次数")
                        val args = RegisterBottomSheetDialog.RegisterBottomSheetArgs(
                            "LOGIN_REGISTER_MAIL_BOTTOM",
                        )
                        activity.getDialogManager().getHelper(RegisterBottomSheetDialog.RegisterBottomSheetTag::class.java)
                            .show(activity, args)
                    }

                    R.id.btnLoginScan -> {
                        // When checkPrivacyAgreed returns false, the scan stops here and the
                        // keyboard stays as it is.
                        if (!activity.checkPrivacyAgreed()) return
                        ActivityGuard.hideSoftInput(activity)
                        activity.apply {
                            // The callback is created on the first scan and reused on later taps,
                            // so the same instance is registered with the scanner before each
                            // start.
                            if (keyboardListener == null) {
                                keyboardListener = LoginScanCallback()
                            }
                            Scanner.setResultCallback(keyboardListener)
                            Scanner.start(this)
                        }
                    }

                    R.id.btnLoginWeibo -> {
                        MobclickAgent.onEvent(
                            activity, "landingpage_weibologin_btn_click", "登录页_微博授权登录btn_点击次数"
                        )
                        // The tap is counted before the privacy check, so it is recorded even when
                        // authorization is refused.
                        if (!activity.checkPrivacyAgreed()) return
                        ActivityGuard.hideSoftInput(activity)
                        val intent: Intent
                        // Only a jumpType of "typeJumpNothing" sends k_type 3; every other
                        // jumpType, including null, sends 1.
                        if (activity.jumpType == "typeJumpNothing") {
                            intent = Intent(activity, WBAuthActivity::class.java)
                                .putExtra("k_type", 3)
                        } else {
                            intent = Intent(activity, WBAuthActivity::class.java)
                                .putExtra("k_type", 1)
                        }

                        activity.startActivity(intent)
                    }
                }
            }

            // A loading state is shown first, then the code, quick token and verify id are taken
            // from the view model and the shutdown transaction runs through the account proxy,
            // identified by the account's email.
            3 -> (target as PhoneVerifySuccessFragment).let { f ->
                f.showLoading(true)
                val acct = f.getViewModel().getAccount()
                val verificationCode = f.getViewModel().verificationCode
                val quickToken = f.getViewModel().quickToken
                val verifyId = f.getViewModel().verifyId
                val proxy = AccountProxyHolder.getProxy()
                val identifier = TransactionIdentifier("shutdownAccountByPhone", acct.email)
                proxy.execute(
                    ShutdownAccountByPhoneAt(verificationCode, quickToken, verifyId, acct, identifier, proxy)
                )
            }

            4 -> (target as MigrationToMailCoreActivity).let {
                // The helper itself decides whether a launch happens, based on whether a migration
                // is already running.
                MigrationToMailCoreActivity.launchIfNotMigrating(it)
            }

            5 -> (target as SMCameraPreviewActivity).let {
                val photoPath = it.cameraPhoto
                // Without a captured photo path the tap does nothing.
                if (photoPath != null) {
                    val fileUri = PickerFileProvider.a(it, File(photoPath))
                    val mailList = MailCore.accountRepo.getAccounts(false)
                    val addMailList = it.vipDialogHelper
                    // With no FMAccount among the accounts, the no-account dialog appears;
                    // otherwise a paid account opens the editor with the file URI as "IMAGE_URI",
                    // and any other case shows the VIP dialog. If resultLauncher is null, the
                    // editor is not opened.
                    if (mailList.filterIsInstance<FMAccount>().isEmpty()) addMailList.value.showNoAccountDialog(it)
                    else {
                        if (hasPaidAccount()) {
                            it.resultLauncher?.launch(
                                Intent(it, SMCameraImageEditActivity::class.java).apply {
                                    putExtra("IMAGE_URI", fileUri)
                                })
                        } else {
                            addMailList.value.showVipDialog(it)
                        }
                    }
                }
            }

            else -> CustomImageEditView.e(target as CustomImageEditView)

        }
    }
}
