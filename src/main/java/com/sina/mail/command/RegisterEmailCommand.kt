/*
 * Runs one email-registration request from the fields of a RegisterModel and reacts to its result.
 * execute subscribes this command to EventBus, shows a loading dialog and starts a
 * RegisterEmailFMAT on the RegisterListenerBase singleton. The result comes back as a
 * RegisterEvent named "registerEmail", handled on the main thread by onEvent. On success it
 * broadcasts a "registerResult" event and opens the next screen; on failure it shows an alert
 * whose text is chosen by the SMException code. Both paths end in missionCompleted, which
 * unregisters from the bus, so the subscription lasts only while the request is pending.
 */
package com.sina.mail.command

import android.content.Intent
import com.sina.lib.common.async.AsyncCallback
import com.sina.lib.common.command.BaseCommand
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.paidservices.vipcenter.VipRegisterCenterActivity
import com.sina.mail.controller.register.RegisterSuccessActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RegisterEmailFMAT
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMRegisterPhoneResp
import com.sina.mail.model.proxy.RegisterListenerBase
import app.event.RegisterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterEmailCommand (
    private val registerModel: RegisterModel
) : BaseCommand(false, System.currentTimeMillis().toString()) {

    override fun execute(): Boolean {
        // When the base command refuses to run, return before subscribing or showing anything, so
        // no subscription is left behind.
        if (!super.execute()) return false

        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated execute calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        showLoading()

        val asyncProxy = RegisterListenerBase.getInstance()

        val registerType = registerModel.registerType
        val username = registerModel.email
        val password = registerModel.password
        val access_id = registerModel.access_id
        val phone = registerModel.phoneNumber
        val verifyCode = registerModel.verifyCode
        val vipMailType = registerModel.vipMailType
        // The tag carries the name "registerEmail" that onEvent filters on, so both strings have
        // to stay in step.
        val usertag = AsyncCallback("registerEmail", username)

        val transaction = RegisterEmailFMAT(registerType, username, password, access_id, phone, verifyCode, vipMailType, usertag, asyncProxy!!)

        asyncProxy.startTransaction(transaction)

        return true
    }

    /**
     * Unregisters after the base handling so no further RegisterEvents reach a finished command;
     * the isRegistered check makes a second call harmless.
     */
    override fun missionCompleted(success: Boolean) {
        super.missionCompleted(success)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventObject: RegisterEvent) {
        // Filtering by name also ignores the "registerResult" event this command posts itself
        // while still subscribed.
        if (eventObject.eventName == "registerEmail") {
            dismissLoading()
            val success = eventObject.success
            val userinfo = eventObject.data
            if (success) {
                // With registerType 1, the address comes from the server response and overwrites
                // the model before it is broadcast and passed on.
                if (registerModel.registerType == 1 && userinfo is FMRegisterPhoneResp) {
                    registerModel.email = userinfo.email
                }

                // Posted before navigation, so subscribers receive the model with any updated
                // email.
                val event = RegisterEvent("registerResult", true, registerModel)
                EventBus.getDefault().post(event)
                val activity = MailApp.getInstance().currentActivity
                if (activity != null) {
                    // Only registerType 2 with an FMRegisterPhoneResp opens the VIP center with
                    // the pay link and payFirst flag; every other success, including type 2 with
                    // another data type, opens RegisterSuccessActivity.
                    if (registerModel.registerType == 2
                            && userinfo is FMRegisterPhoneResp) {
                        val intent = Intent(activity, VipRegisterCenterActivity::class.java)
                        intent.putExtra("payLink", userinfo.payLink)
                        intent.putExtra("registerModel", registerModel)
                        intent.putExtra("payFirst", userinfo.payFirst)
                        activity.startActivity(intent)

                    } else {
                        activity.startActivity(RegisterSuccessActivity.newIntent(activity, registerModel))
                    }
                }
                missionCompleted(true)
                return
            }

            // Default text for failures whose data is not an SMException, such as null data; it
            // carries no error code.
            var msg = "注册失败"
            if (userinfo is SMException) {
                // Codes not listed fall back to the exception's own localized message.
                msg = when (userinfo.code) {
                    11603, 11601 -> "注册失败，请重试"
                    11604 -> "密码过于简单，请设置为字母、数字、符号（至少包含2类）的组合"
                    11611 -> "域名不支持，请重新进入输入邮箱地址页面"
                    11612 -> "邮箱名长度为4-16个字符"
                    11613 -> "邮箱名长度为7-16个字符，可使用英文小写、数字(不能全是数字)、下划线(不能在首尾)"
                    11614 -> "该邮箱名禁止注册，请换一个再试试"
                    11615 -> "手机号码不正确，目前只支持中国大陆手机号"
                    11616 -> "手机号码已经注册，请重新进入输入邮箱地址页面"
                    11617, 11618 -> "手机号已验证过多帐号，请更换手机进行验证"
                    11619 -> "系统还未收到上行短信，上行短信可能存在延时，请稍后再试。"
                    11635 -> "验证错误次数过多，请稍后重试或更换手机号码验证"
                    11621 -> "生成手机号码对应邮件地址失败"
                    11630 -> "手机验证码错误，重新输入验证码"
                    11631 -> "手机验证码已过期，请重新获取验证码"
                    11508 -> "邮箱名已存在，请换一个再试试"
                    else -> userinfo.localizedMessage
                }

                // The chosen text and the numeric code are combined through R.string.error_msg;
                // for example code 11604 yields the password-strength text together with "11604".
                msg = MailApp.getInstance().getString(R.string.error_msg, msg, userinfo.code.toString())
            }

            showTips("", msg)
            missionCompleted(false)
        }
    }
    /**
     * Skipped when there is no current activity; the body goes into an alert with one confirm
     * button shown through the activity's dialog helper.
     */
    private fun showTips(title: String, body: String) {
        val act = MailApp.getInstance().currentActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.message = body
        builder.positiveTextRes = R.string.confirm
        act.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(act, builder)
    }


    private fun showLoading() {
        val activity = MailApp.getInstance().currentActivity ?: return
        activity.showLoadingDialog(false)
    }

    /**
     * Uses whichever activity is current now, which may differ from the one showLoading used.
     */
    private fun dismissLoading() {
        val activity = MailApp.getInstance().currentActivity ?: return
        activity.dismissLoadingDialog()
    }

}
