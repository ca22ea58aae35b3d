/*
 * Confirms a phone number for an account through a send-mail verification request and then returns
 * the user to a draft. execute subscribes to EventBus, shows loading, looks the account up again
 * by email and starts a VerifyMobileBySendMailFMAT on the VerifyMobileListener singleton. onEvent
 * accepts only EmailResultEvents for this account named "requestVerifyPhone". On success it
 * broadcasts "requestVerifyComplete" and reopens the compose screen on the draft messageUuid; on
 * failure it shows a dialog whose text depends on the SMException code. missionCompleted
 * unregisters from the bus on both paths.
 */
package com.sina.mail.command

import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.asyncTransaction.http.VerifyMobileBySendMailFMAT
import com.sina.mail.model.dvo.SMEntityIdentifier
import com.sina.mail.model.dvo.SMException
import app.account.AccountManager
import com.sina.mail.model.proxy.VerifyMobileListener
import app.event.EmailResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendMailVerifyPhoneCommand(
        private val account: FMAccount,
        private val phone: String,
        private val code: String,
        private val messageUuid: String)
    : BaseCommand(false, System.currentTimeMillis().toString()) {

    override fun execute(): Boolean {
        // Returning here before subscribing keeps a refused command off the bus.
        if (!super.execute()) return false

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        showLoading()

        val asyncProxy = VerifyMobileListener.getInstance()

        val phone = this.phone
        val code = this.code
        // Looks up the stored account by email instead of using the given instance; the !! throws
        // NullPointerException when no stored account has that email.
        val account = AccountManager.getInstance().getAccountByEmail(this.account.email)!!
        // The identifier joins a fixed name with the account's pkey and email.
        val identifier = SMEntityIdentifier("VerifyMobileBySendMail", account.pkey, account.email)
        val transaction = VerifyMobileBySendMailFMAT(phone, code, account, identifier, asyncProxy!!)

        asyncProxy.startTransaction(transaction)

        return true
    }

    /**
     * Removes the subscription once the outcome is handled; the check makes repeated calls
     * harmless.
     */
    override fun missionCompleted(success: Boolean) {
        super.missionCompleted(success)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventObject: EmailResultEvent) {
        // Results for other accounts are dropped first, so commands for different accounts can run
        // side by side.
        if (eventObject.email != account.email) {
            return // Not this account
        }

        // The "requestVerifyComplete" event posted below carries this account's email, so only
        // this name check stops the command from handling its own broadcast.
        if (eventObject.eventName == "requestVerifyPhone") {
            dismissLoading()
            val success = eventObject.success
            val userinfo = eventObject.data
            if (success) {

                /**
                 * Send the global notification
                 */
                val event = EmailResultEvent("requestVerifyComplete", true, null, account.email)
                // Carries no data, only the account email and the success flag.
                EventBus.getDefault().post(event)

                // 成功后跳入编辑页面继续发送邮件
                val ctx: Context? = MailApp.getInstance().currentActivity
                if (ctx != null) {
                    // Reopens the draft identified by messageUuid in edit mode, so the blocked
                    // mail can be sent after verification.
                    val intent = Intent(ctx, MessageComposeActivity::class.java)
                    intent.putExtra("draftUuid", messageUuid)
                    intent.putExtra("action", "actionEditMail")
                    ctx.startActivity(intent)
                }
                missionCompleted(true)
                return
            }

            // Default for failures whose data is not an SMException; unlike the registration
            // command, no error code is appended.
            var msg = "设置失败"
            if (userinfo is SMException) {
                msg = when (userinfo.code) {
                    10210 -> "验证码已过期，请重新获取验证码"
                    10211 -> "验证码错误，请重新输入验证码"
                    10216 -> "验证次数过多, 请10分钟后再试"
                    10534 -> "长时间未登录，账号已被限制登录，请联系客服验证身份。"
                    10213 -> "系统尚未收到上行短信验证码，请稍后重试"
                    else -> userinfo.localizedMessage
                }
            }

            showTips("", msg)
            missionCompleted(false)
        }
    }


    /**
     * Skipped without a current activity; the dialog has a single fixed confirm button and is
     * handed to the activity through setDialog.
     */
    private fun showTips(title: String, body: String) {
        val act = MailApp.getInstance().currentActivity ?: return
        val mBuilder = MaterialDialog.Builder(act)
        mBuilder.content(body)
        mBuilder.positiveText("确定")
        act.setDialog(mBuilder.show())
    }


    /**
     * Does nothing when no activity is current, so the request still starts without a visible
     * loading dialog.
     */
    private fun showLoading() {
        val activity = MailApp.getInstance().currentActivity ?: return
        activity.showLoadingDialog(false)
    }

    private fun dismissLoading() {
        val activity = MailApp.getInstance().currentActivity ?: return
        activity.dismissLoadingDialog()
    }
}
