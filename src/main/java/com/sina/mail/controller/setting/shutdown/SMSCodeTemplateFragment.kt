/*
 * Runs the SMS-code step of the shutdown flow for one account, as an abstract fragment whose
 * subclasses supply two navigation action ids. Once the view exists, the code input is wired to
 * the next button, and a VerifyCodeHelper owns the send control, whose callback asks
 * AccountActionListener for a code. Results come back as TextEvent posts on EventBus, received
 * only between onResume and onPause and only for the view model's account. State is shared through
 * an activity-scoped BindingPhoneViewModel, which holds the account, phone data and any upload
 * request.
 */
package com.sina.mail.controller.setting.shutdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMShutdownRequestSMSCode

import app.account.AccountActionListener
import app.event.TextEvent
import app.shutdown.listener.SmsCodeSubmitListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class SMSCodeTemplateFragment : BaseShutdownFragment() {

    /**
     * Destination used once a verification result reports success.
     */
    abstract fun getVerifyActionId(): Int
    /**
     * Destination used when a code request answers that the user must send an SMS upstream
     * instead.
     */
    abstract fun getUploadActionId(): Int

    /**
     * Assigned in onViewCreated and bound to the view lifecycle there, so it is only usable after
     * the view is created.
     */
    lateinit var verifyCodeHelper: VerifyCodeHelper
    /**
     * Lets the send callback skip the request for the programmatic click made when the view opens,
     * while later presses do request a code.
     */
    private var isFirstShow = true

    companion object {
        const val DEFAULT_INT_VALUE = 0
    }

    /**
     * The activity's store and factory are used, so fragments of this activity that ask for
     * BindingPhoneViewModel this way share one instance, which is how smsRequest reaches the
     * upload screen.
     */
    private val viewModelLazy = createViewModelLazy(
        BindingPhoneViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    val viewModel: BindingPhoneViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(com.sina.mail.free.R.layout.bind_sms_code_fragment, container, false)

        return root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {

        //区分账号
        if (viewModel.account.email != event.title) return

        when (event.eventName) {

            "requestShutdownVerifySMSCode" -> {
                // On success, navigation runs from the progress callback. On failure, data is cast
                // to SMException, and any other payload passes null to getErrorMessage.
                if (event.success) {
                    showProgress(show = true) {
                        //成功
                        findNavController().navigate(getVerifyActionId())
                    }
                } else {
                    showProgress(show = false, message = getErrorMessage(event.data as? SMException))
                }
            }

            "requestShutdownRequestSMSCode" -> {

                // Both success and the payload type are required. A success carrying another type
                // falls to the error branch with a null exception.
                if (event.success && event.data is FMShutdownRequestSMSCode) {
                    val smsRequest = event.data

                    //如果需要短信上行
                    if (smsRequest.uploadSms) {
                        // Stored before navigating because the upload screen reads smsRequest from
                        // the shared view model when it starts.
                        viewModel.smsRequest = smsRequest
                        findNavController().navigate(getUploadActionId())
                    } else {
                        showMessage("短信验证码发送成功")
                    }
                } else {
                    showMessage(getErrorMessage(event.data as? SMException))
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // The isRegistered checks keep registration balanced, since EventBus rejects registering
        // the same subscriber twice. Results posted while paused are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //输入验证码
        requireView().findViewById<CleanableTextInputEditText>(R.id.etSmsCodeVerifyCode).apply {
            val nextButton = requireView().findViewById<MaterialButton>(R.id.smsCodeNext)
            addTextChangedListener(SmsCodeTextWatcher(nextButton))
        }

        val etCode = requireView().findViewById<EditText>(R.id.etSmsCodeVerifyCode)
        val sendCode = requireView().findViewById<TextView>(R.id.smsCodeSendVerify)
        // The lambda is the send action handed to the helper. After the optional request, it
        // always moves focus back to the code input.
        verifyCodeHelper = VerifyCodeHelper(etCode, sendCode) {
            // The first automatic click does not request a new code
            if (!isFirstShow) {
                AccountActionListener.getInstance3().requestShutdownSmsCode(
                    viewModel.account,
                    viewModel.countryCode,
                    viewModel.phone
                )
            }

            isFirstShow = false
            requireView().findViewById<CleanableTextInputEditText>(R.id.etSmsCodeVerifyCode)!!.requestFocus()
        }.apply {
            this.setButtonEnabled(true)
        }
        // Observes the view lifecycle, so each recreated view registers its own new helper.
        viewLifecycleOwner.lifecycle.addObserver(verifyCodeHelper)

        // Reset before the click so that a rebuilt view treats this click as the opening one again
        // instead of sending another code.
        isFirstShow = true
        requireView().findViewById<AppCompatTextView>(R.id.smsCodeSendVerify)!!.performClick()

        requireView().findViewById<MaterialButton>(R.id.smsCodeNext)!!
            .setOnClickListener(SmsCodeSubmitListener(this))
    }

}
