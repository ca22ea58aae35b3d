/*
 * Takes the entered phone number and asks `AccountActionListener` for a shutdown SMS code. The
 * result comes back later as a `TextEvent` on EventBus. The fragment is subscribed only between
 * `onResume` and `onPause`, so results posted while it is paused are not delivered to it. A
 * successful reply goes to the uplink verification screen when `uploadSms` is true, and to the
 * SMS-code screen otherwise. Any other reply shows an error message.
 */
package com.sina.mail.controller.setting.shutdown.unbindphone

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.BindingPhoneViewModel
import com.sina.mail.controller.setting.shutdown.InputPhoneTemplateFragment
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMShutdownRequestSMSCode
import app.event.TextEvent
import app.account.AccountActionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description 注销账号 -- 获取手机验证码前的页面
 */
internal class UnBindingInputPhoneFragment : InputPhoneTemplateFragment() {

    private val viewModel by activityViewModels<BindingPhoneViewModel>()

    override fun submitPhone(phoneNum: String) {
        showTips()
        // The entered number is kept in `viewModel.countryCode`, as the field is named.
        viewModel.countryCode = phoneNum
        AccountActionListener.getInstance3().requestShutdownSmsCode(viewModel.account,phoneNum,viewModel.phone)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {
        // Events whose title is not this account's email are ignored, so results for other
        // accounts do not trigger navigation.
        if (event.title != viewModel.account.email)
            return
        when (event.eventName) {
            "requestShutdownRequestSMSCode" -> {
                showProgress()
                if (event.success && event.data is FMShutdownRequestSMSCode) {
                    if (event.data.uploadSms) {
                        // The response is kept in the shared view model only on the uplink branch,
                        // before navigating.
                        viewModel.smsRequest = event.data
                        findNavController().navigate(R.id.unbind_input_hone_2_upLink_verify)
                    } else {
                        findNavController().navigate(R.id.unbind_input_hone_2_sms_code)
                    }
                } else {
                    // Falls back to the generic load-failure text when the data is not an
                    // `SMException` or its message is null.
                    showMessage(
                        ((event.data as? SMException)?.message
                            ?: getString(R.string.data_load_fail)))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start UnBindingInputPhoneFragment")
    }

    override fun onResume() {
        super.onResume()
        // Checks registration first because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getButtonText(): String = "获取验证码"

    override fun getHintText(): String = "请输入手机号"


}
