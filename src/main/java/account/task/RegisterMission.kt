/*
 * Runs one mail account registration and reports the outcome through the EventBus. execute
 * subscribes the mission, shows a progress dialog and submits a RegisterEmailFMAT built from the
 * RegisterModel to the MailSyncManager instance, which also serves as the task's handler. onEvent
 * waits for a PlainResultEvent named registerEmail. Success posts a registerResult event carrying
 * the model and opens the success screen. Failure turns the error code into a formatted message
 * shown in an alert dialog. Both outcomes call missionCompleted, which unsubscribes.
 */
package account.task

import app.account.RegisterCheckProxy
import app.account.MailSyncManager
import app.event.PlainResultEvent
import app.mission.Mission
import app.task.TaskKey
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.register.RegisterSuccessActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RegisterEmailFMAT
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMRegisterPhoneResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterMission(val registerModel: RegisterModel) : Mission(false, "${System.currentTimeMillis()}") {

    override fun execute(): Boolean {
        if (!super.execute()) return false
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        val smBaseActivity = MailApp.getInstance().currentActivity
        smBaseActivity?.showProgressDialogDefault(false)

        // The cast throws ClassCastException if the MailSyncManager instance does not implement
        // RegisterCheckProxy.
        val handler = MailSyncManager.getInstance() as RegisterCheckProxy
        with(registerModel) {
            // The task key's name, registerEmail, is the same event name that onEvent filters on.
            handler.execute2(RegisterEmailFMAT(
                    registerType,
                    email,
                    password,
                    access_id,
                    phoneNumber,
                    verifyCode,
                    vipMailType,
                    TaskKey("registerEmail", email),
                    handler
            ))
        }
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }


    //EventBus Implement
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        // Only the event name is checked, not the email, so any registerEmail result posted while
        // this mission is subscribed is treated as its own.
        if (event.eventName != "registerEmail") return
        val smBaseActivity = MailApp.getInstance().currentActivity
        smBaseActivity?.setProgressResultDefault()

        if (event.success) {
            // For registration type 1 the address comes from the server response and is written
            // into the model before the model is posted and passed to the success screen. Other
            // types keep the model's email as it is.
            if(registerModel.registerType == 1) (event.data as? FMRegisterPhoneResp)?.apply { registerModel.email = email }
            val resultEvent = PlainResultEvent("registerResult", true, registerModel)
            EventBus.getDefault().post(resultEvent)
            val activity = MailApp.getInstance().currentActivity
            activity?.let { it.startActivity(RegisterSuccessActivity.newIntent(it, registerModel)) }
            missionCompleted(true)
        } else {
            val errorMsg =
            if(event.data !is SMException) "注册失败"
            else event.data.run {
                val errorInfo = when (code) {
                    11601, 11603 -> "注册失败，请重试"
                    11611 -> "域名不支持，请重新进入输入邮箱地址页面"
                    11612 -> "邮箱名长度为4-16个字符"
                    11613 -> "邮箱名仅支持：a-z、0-9、下划线\"_\"，且下划线不能在首尾"
                    11614 -> "该邮箱名禁止注册，请换一个再试试"
                    11615 -> "手机号码不正确，目前只支持中国大陆手机号"
                    11616 -> "手机号码已经注册，请重新进入输入邮箱地址页面"
                    11617, 11618 -> "手机号已验证过多帐号，请更换手机进行验证"
                    11619 -> "系统还未收到上行短信，上行短信可能存在延时，请稍后再试。"
                    11621 -> "生成手机号码对应邮件地址失败";
                    11630 -> "手机验证码错误，重新输入验证码"
                    11631 -> "手机验证码已过期，请重新获取验证码"
                    11635 -> "验证错误次数过多，请稍后重试或更换手机号码验证"
                    11508 -> "邮箱名已存在，请换一个再试试"
                    11604 -> "密码过于简单，请设置为字母、数字、符号（至少包含2类）的组合"
                    else -> localizedMessage
                }
                // The error_msg resource combines the mapped text and the code. For example, code
                // 11612 yields the length rule text together with "11612".
                return@run MailApp.getInstance().getString(R.string.error_msg, errorInfo, "$code")
            }!!
            val activity = MailApp.getInstance().currentActivity
            activity?.let {
                val builder = BaseAlertDialog.AlertDialogBuilder()
                builder.setMessage(errorMsg)
                builder.positiveRes = R.string.confirm
                it.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(it, builder)
            }
            missionCompleted(false)
        }
    }
}
