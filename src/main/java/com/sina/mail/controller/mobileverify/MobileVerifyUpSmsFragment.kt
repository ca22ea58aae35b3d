/*
 * Displays instructions asking the user to send a given SMS from their mobile number to a target
 * number, then checks that message through the host activity. newInstance packs mobile, toNumber
 * and msg into the arguments, and onCreate reads them back into fields. onAttach keeps the host as
 * a MobileVerifyProxy, and onDetach clears it. onCreateView builds the highlighted instruction
 * text and wires the buttons. The complete button runs verifyPhoneCode, which calls
 * proxy.verifyUpSms and, on success, proxy.goToNextStep.
 */
package com.sina.mail.controller.mobileverify

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.controller.maillist.SendMessageClickListener
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.ActivityLoginUpLinkSmsBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.free.R

import kotlinx.coroutines.launch

class MobileVerifyUpSmsFragment : BaseFragment() {

    companion object Factory {

        fun newInstance(mobile: String, toNumber: String, msg: String): MobileVerifyUpSmsFragment {
            val fragment = MobileVerifyUpSmsFragment()
            val b = Bundle()
            b.putString("mobile", mobile)
            b.putString("toNumber", toNumber)
            b.putString("msg", msg)
            fragment.arguments = b
            return fragment
        }
    }

    private var mobile: String? = null
    private var toNumber: String? = null
    private var msg: String? = null

    private var proxy: MobileVerifyProxy? = null

    private fun verifyPhoneCode() {
        // With no mobile in the arguments, verification is skipped entirely, with no loading
        // indicator or message.
        val mobile = mobile ?: return
        lifecycleScope.launch {
            showLoading(true)
            proxy?.also { proxy ->
                val result = proxy.verifyUpSms(mobile)
                if (result.isSuccess) {

                    dismissLoading()
                    // Reads the field again rather than the captured proxy, so if onDetach ran
                    // while verifyUpSms was suspended, no navigation happens.
                    this@MobileVerifyUpSmsFragment.proxy?.goToNextStep()

                } else {

                    dismissLoading()

                    // A dialog appears only for NetworkException or ApiException with a non-null
                    // message; any other failure ends the coroutine after the loading indicator is
                    // dismissed.
                    result.exceptionOrNull()?.also { e ->
                        val message = if (e is NetworkException || e is ApiException) {
                            e.message ?: return@launch
                        } else return@launch

                        val builder = BaseAlertDialog.AlertDialogBuilder().also {
                            it.cancelable = true
                            it.title = "温馨提示"
                            it.message = message
                            it.positiveRes = R.string.know
                        }
                        (activity as? BaseActivity)?.also { baseActivity ->
                            baseActivity.dialogHelper().get(BaseAlertDialog.AlertDialogType::class.java).show(baseActivity, builder)
                        }
                    }
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be both a BaseActivity, whose dialogHelper shows the error dialog, and a
        // MobileVerifyProxy; otherwise attaching throws.
        if (context !is BaseActivity) {
            throw RuntimeException("$context must extend BaseActivity")
        }
        if (context !is MobileVerifyProxy) {
            throw RuntimeException("$context must implement MobileVerifyProxy")
        }
        proxy = context
    }

    override fun onCreate(savedInstanceStateate: Bundle?) {
        super.onCreate(savedInstanceStateate)

        // Any key missing from the arguments leaves its field null, and onCreateView later renders
        // it as an empty string.
        arguments?.let {
            mobile = it.getString("mobile")
            toNumber = it.getString("toNumber")
            msg = it.getString("msg")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceStateate: Bundle?): View = ActivityLoginUpLinkSmsBinding.inflate(inflater, container).also { binding ->

        binding.backButton.visibility = View.GONE

        val ctx = requireContext()
        val backgroundColor = ThemeUtils.resolveColor(com.google.android.material.R.attr.colorSurface, ctx)
        binding.root.setBackgroundColor(backgroundColor)

        // Text and listeners are set up only while the fragment has an activity; otherwise the
        // view is returned with only its background and hidden back button set.
        activity?.also { activity ->

            val mobile = mobile.orEmpty()
            val msg = msg.orEmpty()
            val toNumber = toNumber.orEmpty()

            val infoText = SpannableStringBuilder().apply {
                append("请使用手机号码")
                append(mobile)
                // Each span runs from length minus the value's length to the current length,
                // covering just the text appended before it. For example, after the 7-character
                // prefix and an 11-digit mobile, the length is 18, so the span covers 7 to 18; an
                // empty value gives a zero-length span.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.shutdown_up_link)), length - mobile.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("，编辑短信 ")
                append(msg)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.shutdown_up_link)), length - msg.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" 发送到 ")
                append(toNumber)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.shutdown_up_link)), length - toNumber.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("进行验证，发送成功后，请点击下方的开始验证按钮。")
            }
            binding.uploadMessageText.text = infoText

            binding.completeButton.setOnClickListener {
                verifyPhoneCode()
            }

            // The same toNumber and msg shown in the instructions are passed to the listener, so
            // the sent SMS matches the displayed text.
            binding.sendMessageButton.setOnClickListener(SendMessageClickListener(toNumber, msg, 1, this))

        }

    }.root

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference means any coroutine still running after detach finds proxy
        // null.
        proxy = null
    }

}
