/*
 * Shows the user that an account is frozen and sends them either to log in again or to the
 * unfreeze flow. Execution first posts a failed "unFreezeAuthCompleted" result on EventBus, then
 * opens one of two alert dialogs on the app's current top activity. The constructor's needLogout
 * flag picks the dialog. Every exit path reports back through missionCompleted: no top activity, a
 * button press, cancel or dismiss.
 */
package com.sina.mail.command

import app.badge.BadgeManager
import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.applocker.AppLockerExt
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeActivity
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeViewModel
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.AccountServiceProxy
import com.sina.mail.newcore.account.AccountViewModel
import app.event.EmailResultEvent
import com.sina.mail.model.proxy.AccountProxy
import kotlinx.coroutines.launch

/**
 * When pwd is null, the tips dialog reads the password from the stored FMAccount for accountEmail.
 * needLogout defaults to true, which selects the logout dialog.
 */
class UnfreezeHandleCommand(
    val accountEmail: String,
    val pwd: String? = null,
    private val needLogout: Boolean = true
) : BaseCommand(true, null) {

    override fun execute(): Boolean {

        // If the base command declines to run, this logs and returns false before anything is
        // posted or shown.
        if (!super.execute()) {
            SMLogger.getInstance().logDebug("UnfreezeCommand", "UnfreezeProcessCommand 正在执行任务")
            return false
        }

        // Subscribers receive a failed result carrying this error and the account email before any
        // dialog appears, whatever the user later chooses.
        val e = SMException.generateException(SMException.ERROR_TRIGGER, "登录失败请重试", true)
        val event = EmailResultEvent("unFreezeAuthCompleted", false, e, accountEmail)
        EventBus.getDefault().post(event)

        SMLogger.getInstance().logDebug("UnfreezeCommand",  "execute" )
        if (needLogout) {
            showLogoutDialog();
        } else {
            showTipsDialog();
        }
        return true
    }

    /**
     * Any listener may reach this, and it may run more than once for one execution, for example
     * after a button press and again when the dialog is dismissed.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        SMLogger.getInstance().logDebug("UnfreezeCommand", "missionCompleted succeed: $succeed");
    }

    private fun checkTopActivity(): SMBaseActivity? {
        val activity = MailApp.getInstance().topActivity
        // With no activity to host a dialog, the command is finished as failed, and callers return
        // at once on the null.
        if (activity == null) missionCompleted(false);
        return activity;
    }

    private fun show(
        activity: FragmentActivity,
        builder: BaseAlertDialog.AlertDialogBuilder
    ): BaseAlertDialog {
        val fm = activity.supportFragmentManager;
        val dialog = fm.findFragmentByTag(builder.fTag)
        // A dialog with the same tag that is still showing is dismissed first.
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the activity
        // has saved its state.
        if (dialog != null && dialog is DialogFragment) {
            if (dialog.dialog?.isShowing == true) dialog.dismissAllowingStateLoss();
        }
        // The app's alert shower fills the dialog from the builder (its layout, title, message and
        // buttons); buildTo alone sets only the tag and the listeners.
        return (activity as SMBaseActivity).dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
            .show(activity, builder)
    }

    /**
     * 需要退出当前账号
     */
    private fun showLogoutDialog() {
        // The AccountViewModel is scoped to the top activity, so logout runs in that activity's
        // ViewModel and its lifecycleScope below.
        val activity = checkTopActivity() ?: return
        val viewModel = ViewModelProvider(activity).get(AccountViewModel::class.java)

        val builder = BaseAlertDialog.AlertDialogBuilder()
        // Not cancelable, so the user must press the login button to continue.
        builder.cancelable = false
        builder.title = "您的邮箱已冻结"
        builder.setMessage("您的邮箱账号 $accountEmail 因长时间未登录已被冻结，请您使用账号密码重新登录，登录后方可申请解冻。")
        builder.positiveText = "重新登录"
        builder.positiveColor = R.color.unfreeze_dialog_positive_btn
        builder.positiveListener = {
            //先删除账号，再进入登录页
            activity.lifecycleScope.launch {
                // The account count is read after logout, whether or not logout succeeded, and is
                // used only on success.
                val deleteResult = viewModel.logout(accountEmail)
                val accountCount = AccountViewModel.getAccounts(viewModel).size
                if (deleteResult.isSuccess) {
                    //账号删除成功且账号数量 <= 0 , 直接打开登录页
                    if (accountCount <= 0) {
                        AppLockerExt.clearAppLock()
                        val application = activity.application
                        try {
                            // An exception from the badge update is swallowed, so it cannot stop
                            // the jump to the login page.
                            BadgeManager().setCount(application, 0)
                        } catch (e: Exception) {
                        }
                        LoginActivity.createIntent(activity, isAddAccount = false, email = accountEmail).apply {
                            putExtra("bottomActivity", true)
                            // CLEAR_TASK together with NEW_TASK removes every existing activity in
                            // the task, so back from login does not return to screens of the
                            // removed account.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }.let(activity::startActivity)
                    } else {
                        //账号数量 >0 , 跳转登录
                        LoginActivity.createIntent(activity, isAddAccount = true, email = accountEmail).let(activity::startActivity)
                    }
                }
                // The command always finishes as failed here, even after a successful logout.
                missionCompleted(false)
            }
        }
        builder.cancelListener = {
            missionCompleted(false)
        }
        builder.dismissListener = {
            missionCompleted(false)
        }
        show(activity, builder)
    }

    /**
     * 无需退出账号
     */
    private fun showTipsDialog() {

        val activity = checkTopActivity() ?: return

        val prTitle = activity.getString(R.string.protocol_tos_title)
        // The clickable span starts at the fixed offset 63 and runs for prTitle.length characters;
        // the offset is not computed from the first appended text. If that sentence is edited, the
        // link covers different characters unless the offset is changed to match.
        val contentSpan = SpannableStringBuilder().apply {

            append("尊敬的用户，您的新浪邮箱由于长时间未登录，为了能够为您呈上更优质、更安全的服务，更有效地保护您的账号，防止账号被盗等风险，依据")
            append(prTitle)
            append("，我们不得不对您的邮箱施行冻结措施。为了确保您邮箱的正常使用，烦请您尽快完成解冻操作！")

            //服务协议链接
            setSpan(
                object : ClickableSpan() {

                    // Opens the terms-of-service document in the in-app web view, titled with the
                    // same string shown in the message.
                    override fun onClick(widget: View) {
                        activity.startActivity(
                            DetailPreviewsWebViewActivity.createIntent(
                                activity,
                                activity.getString(R.string.protocol_tos_filename),
                                prTitle
                            )
                        )
                    }

                    // Keeps the default link styling but recolors it and removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(
                            activity,
                            R.color.unfreeze_dialog_privacy_color
                        )
                        ds.isUnderlineText = false
                    }

                },
                63,
                63 + prTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.title = "邮箱已被冻结"
        builder.message = contentSpan
        builder.positiveText = "立即解冻"
        builder.negativeText = "取消"
        builder.positiveColor = R.color.unfreeze_dialog_positive_btn
        // Without LinkMovementMethod the ClickableSpan would not receive taps in the message text.
        builder.movementMethod = LinkMovementMethod.getInstance()
        builder.positiveListener = {

            //进入解冻页
            SMLogger.getInstance().logDebug("UnfreezeCommand", "进入解冻选项")

            val viewModel = ViewModelProvider(activity).get(UnfreezeViewModel::class.java)
            viewModel.email = accountEmail
            if (pwd == null) {
                // Only an FMAccount supplies a stored password; any other result ends the command
                // as failed without opening anything.
                val account = AccountProxy.findAccount(accountEmail, false)
                if (account is FMAccount) {
                    viewModel.password = account.accountEntity.pwd
                    // UnfreezeActivity opens only if verification succeeds, and it receives the
                    // result's submitted flag. A failed verification opens nothing.
                    activity.lifecycleScope.launch {
                        viewModel.verifyUnfreezeEmail().onSuccess {
                            UnfreezeActivity.newIntent(
                                activity,
                                account.email,
                                account.accountEntity.pwd,
                                it.submitted
                            ).let(activity::startActivity)
                        }
                    }
                    // Completion is reported as soon as verification is launched, before its
                    // result is known.
                    missionCompleted(true)
                } else {
                    missionCompleted(false)
                }
            } else {
                // The password given to the constructor is used as is, and the stored account is
                // not looked up.
                viewModel.password = pwd
                activity.lifecycleScope.launch {
                    viewModel.verifyUnfreezeEmail().onSuccess {
                        UnfreezeActivity.newIntent(
                            activity,
                            accountEmail,
                            pwd,
                            it.submitted
                        ).let(activity::startActivity)
                    }
                }
                missionCompleted(true)
            }
        }
        builder.cancelListener = {
            missionCompleted(false)
        }
        // Dismissal reports failure even after a button has already completed the command.
        builder.dismissListener = {
            missionCompleted(false)
        }
        show(activity, builder)
    }
}
