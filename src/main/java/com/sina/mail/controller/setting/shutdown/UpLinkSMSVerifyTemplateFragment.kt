/*
 * Shows the instructions for sending an SMS upstream, built from the smsRequest that the SMS-code
 * step stored in the activity-scoped BindingPhoneViewModel. Once the activity is created, it
 * highlights the country code, the message and the destination number in one styled text, and it
 * hands the complete button to UpLinkSmsVerifyClickListener. Verification results arrive as
 * TextEvent posts on EventBus while the fragment is resumed. They are filtered by the account's
 * email, and a success navigates to the subclass's next action.
 */
package com.sina.mail.controller.setting.shutdown

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.sina.mail.R
import com.sina.mail.model.dvo.SMException

import app.event.TextEvent
import app.shutdown.listener.UpLinkSmsVerifyClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class UpLinkSMSVerifyTemplateFragment : BaseShutdownFragment() {

    /**
     * Destination used after a verification result reports success.
     */
    abstract fun getNextActionId(): Int

    /**
     * Scoped to the activity like the SMS-code step, so the smsRequest written there is visible
     * here.
     */
    private val viewModelLazy = createViewModelLazy(
        BindingPhoneViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    val viewModel: BindingPhoneViewModel
        get() = viewModelLazy.value

    companion object {
        const val DEFAULT_INT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.sina.mail.free.R.layout.binding_uplink_s_m_s_verify_fragment,
            container, false
        )
    }

    /**
     * Runs after the view exists, so requireView is usable. With no stored smsRequest, the message
     * text is left as it is and the complete button gets no listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val request = viewModel.smsRequest

        if (request != null) {
            val countryCode = viewModel.countryCode
            val uploadNumber = request.uploadNumber
            val uploadMessage = request.uploadMessage

            // Each highlighted piece is appended and then spanned from the old end to the new end.
            // For example, after a 7-character prefix, a 3-character country code is coloured from
            // 7 to 10. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text from taking on the
            // colour.
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("请使用手机号码")
            spannableStringBuilder.append(countryCode)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        com.sina.mail.free.R.color.shutdown_up_link
                    )
                ),
                spannableStringBuilder.length - countryCode.length,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Same pattern for the message body the user must send. The space inside the fixed
            // text keeps the highlighted part visually separate.
            spannableStringBuilder.append("，编辑短信 ")
            spannableStringBuilder.append(uploadMessage)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        com.sina.mail.free.R.color.shutdown_up_link
                    )
                ),
                spannableStringBuilder.length - uploadMessage.length,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableStringBuilder.append(" 发送到 ")
            // The destination number is highlighted the same way, so the final text carries three
            // separate colour spans.
            spannableStringBuilder.append(uploadNumber)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        com.sina.mail.free.R.color.shutdown_up_link
                    )
                ),
                spannableStringBuilder.length - uploadNumber.length,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableStringBuilder.append("进行验证，发送成功后，请点击下方的开始验证按钮。")

            // The finished builder is shown as-is, keeping its spans.
            requireView().findViewById<AppCompatTextView>(R.id.upLink_upload_message)!!.apply {
                text = spannableStringBuilder
            }

            requireView().findViewById<MaterialButton>(R.id.upLink_Complete)!!.apply {
                setOnClickListener(UpLinkSmsVerifyClickListener(this@UpLinkSMSVerifyTemplateFragment))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {

        //区分账号
        if (viewModel.account.email != event.title) return

        // Only the verification result is handled here. Other event names, including code-request
        // results, do nothing on this screen.
        when (event.eventName) {

            "requestShutdownVerifySMSCode" -> {
                // On success, navigation runs from the progress callback. On failure, data is cast
                // to SMException, and any other payload gives null.
                if (event.success) {
                    showProgress(show = true) {
                        //成功
                        findNavController().navigate(getNextActionId())
                    }
                } else {
                    showProgress(show = false, message = getErrorMessage(event.data as? SMException))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Guarded so repeated pause and resume never register the subscriber twice, which EventBus
        // would reject. Results posted while paused are not received.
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

}
