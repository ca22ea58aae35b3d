/*
 * Starts account shutdown for a user with a bound phone by sending the entered number, the shared
 * account and its access id to the account action listener. The reply arrives as an EventBus
 * TextEvent. The handler then moves on to SMS-code entry or to uplink SMS verification through the
 * activity-scoped view model.
 */
package com.sina.mail.controller.setting.shutdown.bindphone

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.account.AccountActionListener
import app.event.TextEvent
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.BindingPhoneViewModel
import com.sina.mail.controller.setting.shutdown.InputPhoneTemplateFragment
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMShutdownRequestSMSCode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已经绑定手机号的用户申请注销，输入已绑定的手机号
 */
class BindingInputPhoneFragment: InputPhoneTemplateFragment() {

    private val viewModel: BindingPhoneViewModel by activityViewModels()

    override fun submitPhone(phoneNum: String) {
        showTips()
        viewModel.let{
            it.countryCode = phoneNum
            // viewModel.phone holds the access id that the hosting activity read from its intent,
            // not the number the user entered.
            AccountActionListener.getInstance3().requestShutdownSmsCode(
                it.account, phoneNum, viewModel.phone)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TextEvent) {
        // Replies for other accounts are dropped by matching the event title to this account's
        // email.
        if(e.title != viewModel.account.email) return

        if(e.eventName == "requestShutdownRequestSMSCode") {
            showProgress()
            // A failed reply, or one whose data is not an FMShutdownRequestSMSCode, shows an error
            // message. It is built from the data when that is an SMException, and from null
            // otherwise.
            if(e.success && e.data is FMShutdownRequestSMSCode) {
                val data = e.data
                val action = if(data.uploadSms)
                    R.id.input_phone_2_upLink_sms_verify
                else
                    R.id.input_phone_2_sms_code
                // the request is only kept for the uplink SMS verification step
                if(data.uploadSms) {
                    viewModel.smsRequest = data
                }
                findNavController().navigate(action)
            } else {
                showMessage(getErrorMessage(e.data as? SMException))
            }
        }
    }

    override fun getHintText(): String = "请输入绑定手机号"

    override fun getButtonText(): String = "获取验证码"

    override fun onPause() {
        super.onPause()
        // Registration lasts from onResume to onPause, so replies that arrive while paused are not
        // delivered. The isRegistered checks stop a second registration.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start BindingInputPhoneFragment ")
    }
}
