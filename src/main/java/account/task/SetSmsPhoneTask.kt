/*
 * Sets the SMS phone for one account. execute registers on EventBus, shows a progress dialog and
 * passes SetSmsPhoneFMAT to ServiceStatusListener under a TaskKey for this email. The outcome
 * comes back as a StringEvent on the main thread. Success posts requestSmsSettingComplete and
 * completes the mission. Failure maps the error code to a message, shows it in a MaterialDialog
 * and completes with false. missionCompleted always unregisters from EventBus.
 */
package account.task

import com.afollestad.materialdialogs.MaterialDialog
import com.sina.mail.MailApp
import com.sina.mail.model.asyncTransaction.http.SetSmsPhoneFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.account.ServiceStatusListener
import app.event.StringEvent
import app.mission.Mission
import app.task.TaskKey

class SetSmsPhoneTask(val account: GDAccount, val phone : String, val code : String) : Mission(false, System.currentTimeMillis().toString()) {

    override fun execute(): Boolean {
        val start = super.execute()
        if (!start) return false

        // Registration comes before dispatching the request so the reply cannot arrive unheard;
        // the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val activity = MailApp.getInstance().currentActivity
        activity?.showProgressDialogDefault(false)

        val handler = ServiceStatusListener.getInstance()
        val taskKey = TaskKey("CATEGORY_SMS_SET_PHONE", account.email)
        handler.execute2(
                SetSmsPhoneFMAT(phone, code, account, taskKey, handler)
        )
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringEvent) {
        // event.text carries the account email, so replies for other accounts are ignored.
        if (event.text != account.email) return
        // Other event names are ignored, and the task stays registered until a requestSmsSetPhone
        // event arrives.
        when (event.eventName) {
            "requestSmsSetPhone" -> {
                val activity = MailApp.getInstance().currentActivity
                activity?.setProgressResultDefault()
                if (event.success) {
                    val e = StringEvent("requestSmsSettingComplete" , true , null , account.email)
                    EventBus.getDefault().post(e)
                    missionCompleted(true)
                } else {
                    var msg : String
                    val data = event.data
                    if (data is SMException) {
                        // Known codes get fixed texts; any other code falls back to the
                        // exception's localized message.
                        msg = when (data.code) {
                            10210 -> "验证码已过期，请重新获取验证码"
                            10211 -> "验证码错误，请重新输入验证码"
                            10213 -> "系统尚未收到上行短信验证码，请稍后重试"
                            10534 -> "设置手机失败，请重试"
                            10216 -> "验证次数过多, 请10分钟后再试"
                            else -> data.localizedMessage
                        }
                    } else {
                        // Used when the event data is not an SMException, including when it is
                        // null.
                        msg = "设置失败"
                    }

                    val activity1 = MailApp.getInstance().currentActivity
                    activity1?.run {
                        // The dialog is stored in the activity's dialog field.
                        dialog = MaterialDialog.Builder(this)
                                .content(msg)
                                .positiveText("确定")
                                .show()
                    }
                    missionCompleted(false)
                }
            }
        }
    }
}
