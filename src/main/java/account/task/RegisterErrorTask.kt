/*
 * Turns a registration SMException into a user message and shows it on the current activity. Known
 * codes map to fixed texts. Code 11616 instead shows its own dialog, offering a free mailbox or a
 * different phone number, and returns early. Other codes use the exception message, or an empty
 * string if there is none. The message and the code are formatted through error_msg. With no
 * current activity, no dialog is shown, but the mission still completes as succeeded.
 */
package account.task

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException

import app.mission.Mission

/**
 * 注册错误处理事件 Task
 */
class RegisterErrorTask(val smException: SMException, val registerType: Int?) : Mission(false, System.currentTimeMillis().toString()) {

    override fun execute(): Boolean {
        if (!super.execute()) return false

        val code = smException.code
        val msg = when (code) {
            11611 -> "邮箱名请只输入“@”前面的部分"
            // registerType 2 or 6 gives the VIP length rule; any other value, including null,
            // gives the free-mailbox rule. For example, code 11612 with type 6 shows the 6-16
            // character message.
            11612 -> if (registerType.let { it == 2 || it == 6 }) "VIP邮箱名长度为6-16个字符" else "免费邮箱名长度为4-16个字符"
            11613 -> "邮箱名仅支持：a-z、0-9、下划线\"_\"，且下划线不能在首尾"
            11614 -> "该邮箱名禁止注册，请换一个再试试"
            11615 -> "手机号码不正确，目前只支持中国大陆手机号"
            // This branch shows its own dialog and returns, so the generic error dialog below is
            // skipped.
            11616 -> {
                val activity = MailApp.getInstance().currentActivity
                if (activity == null) {
                    missionCompleted(true)
                    return true
                }
                activity.dialogManager
                        .appoint(BaseAlertDialog.AlertDialogShower::class.java)
                        .show(activity, BaseAlertDialog.AlertDialogBuilder().apply {
                                message = "手机号已经被注册，请更换手机或注册免费邮箱"
                                positiveRes = R.string.reg_letter_email
                                negativeText = "更换手机号"
                                positiveListener = { }
                        })
                missionCompleted(true)
                return true
            }
            11617 -> "该手机号码已经在邮箱中绑定多个账号，请更换手机号码进行验证"
            11618 -> "该手机号码已经在会员中绑定多个账号，请更换手机号码进行验证"
            11619 -> "系统还未收到上行短信，上行短信可能存在延时，请稍后再试"
            11630 -> "手机验证码错误，重新输入验证码"
            11631 -> "手机验证码已过期，请重新获取验证码"
            11632 -> "验证码发送失败，请重试"
            11635 -> "验证错误次数过多，请稍后重试或更换手机号码验证"
            else -> smException.message ?: ""
        }

        // The code is passed as text. For example, code 11630 supplies the expired-code text plus
        // "11630" to error_msg.
        val tips = MailApp.getInstance().getString(R.string.error_msg, msg, smException.code.toString() + "")
        val activity = MailApp.getInstance().currentActivity
        activity?.run {
            dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                    .show(this, BaseAlertDialog.AlertDialogBuilder().apply {
                            message = tips
                            positiveRes = R.string.confirm
                    })
        }
        missionCompleted(true)
        return true
    }
}
