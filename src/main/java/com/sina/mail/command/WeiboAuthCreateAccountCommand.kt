/*
 * Runs one Weibo-based mailbox creation as a mission: execute shows a loading dialog, subscribes
 * this object to the default EventBus and sends an account request chosen by
 * registerModel.registerType. The reply comes back as a TextEvent on the main thread, and
 * onAccountEvent either stores the returned tokens and opens the success screen, sends the user to
 * another registration screen, or shows an error, retry or renewal dialog. The EventBus
 * subscription lasts from execute until missionCompleted, so a retry sent from the dialog is still
 * answered by the same handler. registerModel is shared state that the handler changes, for
 * example by overwriting its email with the address in the response.
 */
package com.sina.mail.command

import android.text.TextUtils
import app.mission.Mission
import app.event.PlainResultEvent
import app.event.TextEvent
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.LogicLogger
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.register.RegisterSuccessActivity
import com.sina.mail.controller.register.RegisterWeiboCharacterEmailActivity
import com.sina.mail.controller.register.RegisterWeiboPhoneEmailActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMThirdConnectResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建帐号
 */
class WeiboAuthCreateAccountCommand(@JvmField val registerModel: RegisterModel) : Mission(false, System.currentTimeMillis().toString()) {

    /**
     * Prefix for every LogicLogger line this mission writes under the "RegisterWeibo" tag.
     */
    @JvmField
    val logTag: String = WeiboAuthCreateAccountCommand::class.java.simpleName

    /**
     * Each UI helper works on whatever activity is current and silently does nothing when there is
     * none.
     */
    fun dismissLoading() {
        val activity = MailApp.getInstance2().currentActivity ?: return
        activity.setProgressResultDefault()
    }

    /**
     * Only shows the dialog, with null shown as empty text; ending the mission is left to the
     * caller.
     */
    fun showErrorDialog(message: String?) {
        val activity = MailApp.getInstance2().currentActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            title = "失败"
            setMessage(message.orEmpty())
            positiveRes = R.string.confirm
        }
        activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity,builder)
    }

    fun showLoading() {
        val activity = MailApp.getInstance2().currentActivity ?: return
        activity.showProgressDialogDefault(false)
    }

    /**
     * The cancel button ends the mission as failed. The retry button keeps it running, so a later
     * event still reaches onAccountEvent.
     */
    fun showRetryDialog(title: String?) {
        val activity = MailApp.getInstance2().currentActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            this.title = "失败"
            setMessage(title.orEmpty())
            negativeText = "请重试"
            positiveRes = R.string.cancel
            positiveListener = { missionCompleted(false) }
            // A retry re-sends the same request that execute sent for this registerType.
            negativeListener = {
                showLoading()
                sendRequest()
            }
        }
        activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity,builder)
    }

    override fun execute(): Boolean {
        // If the base mission refuses to start, no loading dialog, subscription or request
        // happens.
        if (!super.execute()) {
            return false
        }
        showLoading()

        // EventBus throws if the same subscriber is registered twice; the check also covers a
        // second execute on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The subscription is already in place when the request goes out, so its reply has a
        // handler.
        sendRequest()
        LogicLogger.getInstance().logTagged("RegisterWeibo",
                this.logTag + " ; 创建类型" + registerModel.registerType)
        return true
    }

    /**
     * Picks the request by registerType. Type 4 builds the address from phoneNumber plus the
     * sina.cn domain string. Types 5 and 6 call requestAccountFlag when a password is needed, with
     * -1 for type 5 and vipMailType for type 6; type 6 without a password sends an empty string.
     * Every other type, and type 5 without a password, calls requestAccountAction with
     * registerModel.email.
     */
    private fun sendRequest() {
        if (registerModel.registerType == 4) {
            val email = registerModel.phoneNumber + MailApp.getInstance2().getString(R.string.domain_sina_cn)
            AccountManager.getInstance().requestAccountAction(registerModel.weiboToken, email)
        } else if (registerModel.registerType == 5) {
            if (registerModel.weiboNeedPassword) {
                AccountManager.getInstance().requestAccountFlag(registerModel.weiboToken, registerModel.email, -1, registerModel.password)
            } else {
                AccountManager.getInstance().requestAccountAction(registerModel.weiboToken, registerModel.email)
            }
        } else if (registerModel.registerType == 6) {
            if (registerModel.weiboNeedPassword) {
                AccountManager.getInstance().requestAccountFlag(registerModel.weiboToken, registerModel.email, registerModel.vipMailType, registerModel.password)
            } else {
                AccountManager.getInstance().requestAccountFlag(registerModel.weiboToken, registerModel.email, registerModel.vipMailType, "")
            }
        } else {
            AccountManager.getInstance().requestAccountAction(registerModel.weiboToken, registerModel.email)
        }
    }

    override fun missionCompleted(succeed: Boolean) {
        // Finishes the base mission first, then hides the loading dialog and unsubscribes so no
        // further account events reach this instance.
        super.missionCompleted(succeed)
        this.dismissLoading()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    //处理所有命令返回的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(textEvent: TextEvent) {
        // Only replies whose title equals registerModel.email and whose name is
        // requestThirdConnectWeibo are handled; any other TextEvent is ignored.
        if (textEvent.title == registerModel.email) {
            if (textEvent.eventName == "requestThirdConnectWeibo") {
                if (textEvent.success && textEvent.data is FMThirdConnectResponse) {
                    //成功
                    val response = textEvent.data

                    // A successful reply has three outcomes: a binding, a reply with a mobile
                    // number, or neither. Each one ends the mission as succeeded.
                    if (response.isBinding) {
                        // The access token, its expiry and the refresh token are stored under the
                        // address returned by the server, which may differ from the one that was
                        // requested.
                        SettingsMenuBuilder.getInstance().putPref(response.email, "freeMailTokenKey", response.access_token)
                        SettingsMenuBuilder.getInstance().putPref(response.email, "freeMailTokenExpiredTimeKey", response.expire_in)
                        SettingsMenuBuilder.getInstance().putPref(response.email, "freeMailWeiboAuthRefreshToken", response.refresh_token)

                        // The model is updated before it is handed to the success screen and to
                        // the registerResult event, so both see the server's address.
                        registerModel.email = response.email
                        if (registerModel.registerType == 4) {
                            registerModel.weiboOriginalEmail = response.originalEmail
                        }

                        val activity = MailApp.getInstance2().currentActivity
                        if (activity != null) {
                            activity.startActivity(RegisterSuccessActivity.newIntent(activity, registerModel!!))
                        }
                        EventBus.getDefault().post(PlainResultEvent("registerResult", true, registerModel))
                        LogicLogger.getInstance().logTagged("RegisterWeibo",
                                this.logTag + " ; 创建成功}")
                        missionCompleted(true)
                        return
                    } else if (!TextUtils.isEmpty(response.mobile)) {
                        val activity = MailApp.getInstance2().currentActivity
                        if (activity != null) {
                            activity.startActivity(RegisterWeiboPhoneEmailActivity.createIntent(activity, response.mobile!!, registerModel.weiboToken, false))
                        }
                        LogicLogger.getInstance().logTagged("RegisterWeibo",
                                this.logTag + " ; 返回的数据异常}")
                        missionCompleted(true)
                        return
                    }

                    // Neither a binding nor a mobile number, so the user goes on to choose a
                    // character mailbox, passing on whether the server asked for a password.
                    val activity = MailApp.getInstance2().currentActivity
                    if (activity != null) {
                        activity.startActivity(RegisterWeiboCharacterEmailActivity.createIntent(activity,
                                registerModel.weiboToken, response.isPassword, false))
                    }
                    LogicLogger.getInstance().logTagged("RegisterWeibo",
                            "$logTag ; 返回的数据异常}")
                    missionCompleted(true)
                    return
                }

                // Reached when the event is not a success or does not carry a
                // FMThirdConnectResponse. The retry codes leave the mission running, so the
                // subscription stays active and the retry's reply is still handled.
                dismissLoading()
                // Fallback text, replaced by the exception's localized message when it has one.
                var msg = "绑定失败"
                if (textEvent.data is SMException) {
                    val localizedMessage = textEvent.data.localizedMessage
                    if (localizedMessage != null) {
                        msg = localizedMessage
                    }
                    // These three codes offer a retry. Any other code shows the message and ends the mission.
                    when (textEvent.data.code) {
                        10529 ->  showRetryDialog("关联第三方账号和邮箱失败")
                        11603 ->showRetryDialog("创建邮箱账号失败")
                        11621 -> showRetryDialog("注册手机号码邮箱失败")
                        // Code 11506 shows a dialog that cannot be cancelled. "去续费" opens the VIP
                        // center with a temporary token built from the Weibo token, and any
                        // dismissal ends the mission as succeeded. With no current activity the
                        // mission ends as failed.
                        11506 ->{
                            val activity = MailApp.getInstance2().currentActivity
                            if(activity!=null){
                                val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                                    title = "无法登录您的账户"
                                    this.setMessage(msg)
                                    isCancelable = false
                                    positiveText = "去续费"
                                    negativeRes = R.string.close
                                    positiveListener = {
                                        val intent = VipCenterActivity.createIntent(activity,
                                                VipCenterActivity.AuthKey.TempTokenByConnectCode(registerModel.weiboToken))
                                        activity.startActivity(intent)
                                    }
                                    dismissListener = { missionCompleted(true) }
                                }
                                activity.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(activity,builder)
                            } else {
                                missionCompleted(false)
                            }
                        }
                        else -> {
                            showErrorDialog(msg)
                            missionCompleted(false)
                        }
                    }
                } else {
                    // Failure data that is not an SMException gets the generic message and ends
                    // the mission.
                    showErrorDialog("绑定失败")
                    missionCompleted(false)
                }
                // Written on every failure path, including the retry cases where the mission keeps
                // running.
                LogicLogger.getInstance().logTagged("RegisterWeibo",
                        this.logTag + " ; 绑定失败}")

            }
        }
    }

}
