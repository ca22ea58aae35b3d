/*
 * Turns a registration error into a modal alert on the app's top activity when the command runs.
 * execute first defers to the base class, then handleErrorCode maps the exception's numeric code
 * to a Chinese message. That message is formatted with the code into the error_msg resource and
 * shown in a dialog with a single confirm button. Code 11616 instead opens a richer dialog whose
 * inline link and negative button post PlainResultEvent values on the default EventBus for other
 * screens to act on. Every dialog path does nothing when there is no top activity.
 */
package com.sina.mail.command

import org.greenrobot.eventbus.EventBus

import app.event.PlainResultEvent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException

/**
 * Runs against one SMException. registerType only affects code 11612 and defaults to 0. The base
 * command gets false plus the current time in milliseconds as a string.
 */
class RegisterDialogCommand(private val smException: SMException, private val registerType: Int? = 0) : BaseCommand(false, System.currentTimeMillis().toString()) {

    /**
     * Builds the message in a when over the code. Every branch but 11616 falls through to
     * formatting and showTips.
     */
    private fun handleErrorCode() {
        val str = when (smException.code) {
            11611 /*名为@前面的部分*/ -> "邮箱名请只输入“@”前面的部分"
            11612 -> {
                // Types 2 and 6 get the 6-16 character rule. Any other value, including the
                // default 0 or null, gets the 4-16 rule.
                when (registerType) {
                    2, 6 -> {
                        "VIP邮箱名长度为6-16个字符"
                    }
                    else -> {
                        "免费邮箱名长度为4-16个字符"
                    }
                }
            }
            11613 /*长度为7-16个字符，可使用英文小写、数字(不能全是数字)、下划线(不能在首尾)"*/ -> {
                "邮箱名长度为7-16个字符，可使用英文小写、数字(不能全是数字)、下划线(不能在首尾)"
            }
            11614 /*该邮箱名禁止注册，请换一个再试试"*/ -> {
                "该邮箱名禁止注册，请换一个再试试"
            }
            11615 /*手机号码不正确，目前只支持中国大陆手机号"*/ -> {
                "手机号码不正确，目前只支持中国大陆手机号"
            }
            11616 -> {
                // Returns early, so this code never gets the generic error_msg wrapper or the
                // confirm-only dialog.
                showMultiplePhoneRegistration()
                return
            }
            11617 /*"该手机号码已经在邮箱中绑定多个账号，请更换手机号码进行验证"*/ -> {
                "该手机号码已经在邮箱中绑定多个账号，请更换手机号码进行验证"
            }
            11618 /*该手机号码已经在会员中绑定多个账号，请更换手机号码进行验证"*/ -> {
                "该手机号码已经在会员中绑定多个账号，请更换手机号码进行验证"
            }
            11619 /*"未收到您发送的短信，如已发送请稍后再试"*/ -> {
                "系统未收到您发送的短信，如已发送请稍后再试。若使用双卡手机，需确认使用页面指定的手机号发送。"
            }
            11630 /*验证码错误*/ -> {
                "手机验证码错误，重新输入验证码"
            }
            11631 /*验证码失效*/ -> {
                "手机验证码已过期，请重新获取验证码"
            }
            11632 /*"验证码发送失败，请重试"*/ -> {
                "验证码发送失败，请重试"
            }
            11635 /*验证错误次数过多，请稍后重试或更换手机号码验证*/ -> {
                "验证错误次数过多，请稍后重试或更换手机号码验证"
            }
            13602 /*"账号抢注保护中，30分钟内未支付，账号会自动释放，请稍后再试！"*/ -> {
                "账号抢注保护中，30分钟内未支付，账号会自动释放，请稍后再试！"
            }
            else -> {
                // For an unlisted code, the server's own message is shown. A null message becomes
                // an empty string, but the code is still appended below.
                smException.message ?: ""
            }
        }
        // The code is passed as a string as the second format argument. For example, code 11630
        // gives the expired-code text plus "11630".
        val errorContent = MailApp.getInstance().getString(R.string.error_msg, str, "${smException.code}")
        showTips(errorContent)
    }


    /**
     * 手机号被注册
     */
    private fun showMultiplePhoneRegistration() {
        // With no activity in front, nothing is shown and the caller is not told.
        val activity = MailApp.getInstance().topActivity ?: return
        val prompt = SpannableStringBuilder()
        // The first piece is exactly 20 characters. That puts the four-character link text at
        // offsets 20 to 24.
        prompt.append("该手机号已被注册，您可以直接前往登录页面")
            .append("进行登录")
            .append("。如您还想注册更多的邮箱，可以选择更换手机号或注册字母邮箱。")
        // Makes only the link text tappable. A tap asks listeners to leave registration for login.
        // Flag 33 is the same value as Spanned.SPAN_EXCLUSIVE_EXCLUSIVE used further down.
        prompt.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                val event = PlainResultEvent("registerCancelGoLoginActivity", true, null)
                EventBus.getDefault().post(event)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colours the link from a resource through the activity context and drops the
                // default underline.
                ds.color = ContextCompat.getColor(activity, R.color.unfreeze_dialog_privacy_color)
                ds.isUnderlineText = false   //删除下划线
            }
        }, 20, 24, 33)

        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = "手机号被注册"
            message = prompt
            positiveRes = R.string.reg_letter_email
            negativeText = "更换手机号"
            // Without LinkMovementMethod, the ClickableSpan in the message would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The negative button sends listeners to the letter-mailbox registration path.
            negativeCallback = {
                val event = PlainResultEvent("registerGoToCharacter", true, null)
                EventBus.getDefault().post(event)
            }
        }

        activity.dialogHelper
            .get(BaseAlertDialog.AlertDialogType::class.java).apply {
                show(activity, builder)
            }
    }

    /**
     * 提示：手机号被注册，请更换手机或者注册免费邮箱。
     */
    private fun showOperationTips() {
        val activity = MailApp.getInstance().topActivity ?: return
        val alertDialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            message = "手机号已经被注册，请更换手机或注册免费邮箱"
            positiveRes = R.string.reg_letter_email
            negativeText = "更换手机号"
            negativeCallback = {
                val event = PlainResultEvent("registerGoToCharacter", true, null)
                EventBus.getDefault().post(event)
            }
        }
        activity.dialogHelper
            .get(BaseAlertDialog.AlertDialogType::class.java)
            .show(activity, alertDialogBuilder)
    }

    /**
     * 提示：手机号被微博注册，请更换手机或者注册字母邮箱。
     */
    private fun showWeiBoMultiplePhoneRegistration() {
        // Follows the same pattern as the dialog above, with a different prompt and link target.
        val activity = MailApp.getInstance().topActivity ?: return
        val prompt = SpannableStringBuilder()
        prompt.append("该手机号在微博注册过，无密码的手机账号仅支持使用")
            .append("微博授权登录")
            .append("的方式开通和使用邮箱。您也可以尝试更换手机号或注册字母邮箱。")
        // The first piece is 24 characters long, so offsets 24 to 30 cover exactly the
        // six-character authorization link text.
        prompt.setSpan(
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    val event = PlainResultEvent("registerGoWeiBoLogin", true, null)
                    EventBus.getDefault().post(event)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(activity, R.color.unfreeze_dialog_privacy_color)
                    ds.isUnderlineText = false   //删除下划线
                }
            }, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = "手机号被注册"
            message = prompt
            positiveRes = R.string.reg_letter_email
            negativeText = "更换手机号"
            movementMethod = LinkMovementMethod.getInstance()
            negativeCallback = {
                val event = PlainResultEvent("registerGoToCharacter", true, null)
                EventBus.getDefault().post(event)
            }
        }

        activity.dialogHelper
            .get(BaseAlertDialog.AlertDialogType::class.java).apply {
                show(activity, builder)
            }
    }

    /**
     * Shows the message as plain text with only a confirm button. No callbacks are set, so
     * confirming just closes the dialog.
     */
    private fun showTips(content: String) {
        val activity = MailApp.getInstance().topActivity ?: return
        val alertDialogBuilder = BaseAlertDialog.AlertDialogBuilder().apply {
            message = content
            positiveRes = R.string.confirm
        }
        activity.dialogHelper
            .get(BaseAlertDialog.AlertDialogType::class.java)
            .show(activity, alertDialogBuilder)
    }

    /**
     * When the base class refuses to run, no dialog appears and false is returned.
     */
    override fun execute(): Boolean {
        val result = super.execute()
        if (!result) {
            return false
        }
        handleErrorCode()
        // The command is marked complete as soon as the dialog is requested, even when no activity
        // was there to show it.
        missionCompleted(true)
        return true
    }

}
