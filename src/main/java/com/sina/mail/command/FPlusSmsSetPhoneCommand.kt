/*
 * Submits a phone number and verification code for an account's SMS setting as a SetSmsPhoneFMAT
 * transaction, with a non-cancelable loading dialog on the top activity. The command registers
 * itself on EventBus in execute and waits for a requestSmsSetPhone StringEvent for the same email.
 * On success it posts requestSmsSettingComplete. On failure it shows a tip dialog whose message is
 * chosen from the error code. missionCompleted unregisters from EventBus, so either outcome ends
 * the subscription.
 */
package com.sina.mail.command

import com.afollestad.materialdialogs.MaterialDialog
import com.sina.lib.common.async.AsyncCallback
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.asyncTransaction.http.SetSmsPhoneFMAT
import com.sina.mail.model.dvo.SMException
import app.account.AccountManager
import app.account.ServiceStatusListener
import app.task.TaskKey
import app.event.StringEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FPlusSmsSetPhoneCommand(
    private val account: FMAccount,
    private val phone: String,
    private val code: String
) : BaseCommand(false, System.currentTimeMillis().toString()) {

    /**
     * Shows a message dialog with one confirm button and hands it to the activity's setDialog. It
     * does nothing when there is no top activity.
     */
    private fun showTips(title: String, message: String) {
        val act = MailApp.getInstance().topActivity ?: return
        act.setDialog(
            MaterialDialog.Builder(act)
                .content(message)
                .positiveText("确定")
                .show()
        )
    }

    override fun execute(): Boolean {
        if (!super.execute())
            return false

        // The isRegistered guard avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        showLoading()

        val proxy = ServiceStatusListener.getInstance()
        // The !! requires AccountManager to hold an account with this email; otherwise execute
        // throws. The task is keyed by CATEGORY_SMS_SET_PHONE and the email.
        proxy.execute2(
            SetSmsPhoneFMAT(
                phone,
                code,
                AccountManager.getInstance().getAccountByEmail(account.email)!!,
                TaskKey("CATEGORY_SMS_SET_PHONE", account.email),
                proxy
            )
        )

        return true
    }

    override fun missionCompleted(success: Boolean) {
        super.missionCompleted(success)
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    private fun showLoading() {
        val act = MailApp.getInstance().topActivity ?: return
        act.showLoading(
            cancelable = false,
        )
    }

    private fun dismissLoading() {
        val act = MailApp.getInstance().topActivity ?: return
        act.dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: StringEvent) {

        // Events for other accounts are ignored, so commands for different emails can be
        // registered at the same time.
        if (evt.text != account.email)
            return


        when (evt.eventName) {
            "requestSmsSetPhone" -> {

                dismissLoading()

                if (evt.success) {

                    val evt1 = StringEvent(
                        "requestSmsSettingComplete",
                        true,
                        null,
                        account.email
                    )
                    EventBus.getDefault().post(evt1)
                    missionCompleted(true)

                } else {

                    (evt.data as? SMException)?.run {

                        // Inside run, code and localizedMessage resolve on the SMException
                        // receiver, not on the constructor's code. Codes not listed fall back to
                        // the exception's own message.
                        val msg = when (code) {
                            10211 -> "验证码错误，请重新输入验证码"
                            //短信发送码已过期
                            10210 -> "验证码已过期，请重新获取验证码"
                            //短信发送次数过多
                            10216 -> "验证次数过多, 请10分钟后再试"
                            10213 ->
                                "系统尚未收到上行短信验证码，请稍后重试"
                            10534 ->
                                "长时间未登录，账号已被限制登录，请联系客服验证身份。"
                            else -> localizedMessage
                        }
                        // run yields showTips's Unit, which is never null, so the generic failure
                        // tip appears only when data is not an SMException.
                        showTips("", msg)
                    } ?: showTips("", "设置失败")
                    missionCompleted(false)
                }


            }
            else -> {}
        }
    }

}
