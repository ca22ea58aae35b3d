/*
 * Fragment that verifies a mobile number with an SMS code sent to the phone. onCreate reads the
 * number from the arguments, onAttach takes the host activity as its MobileVerifyProxy, and
 * onCreateView wires the code input, the next button and a VerifyCodeHelper tied to the send text.
 * The helper's callback asks the proxy for a code. When the response requires an SMS uploaded by
 * the user, this fragment is replaced with MobileVerifyUpSmsFragment in the proxy's container. The
 * skipRequest flag makes the click performed during view creation skip the request, so only later
 * clicks on the send text reach the proxy.
 */
package com.sina.mail.controller.mobileverify

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.getThemeColor
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.databinding.ActivityLoginSmsVerifyBinding
import com.sina.mail.free.R
import kotlinx.coroutines.launch

class MobileVerifyDownSmsFragment : BaseFragment() {

    companion object {

        /**
         * Shows the alert only when the host is a BaseActivity, and silently does nothing
         * otherwise. A null or empty API message falls back to a generic retry text.
         */
        fun showErrorDialog(it: MobileVerifyDownSmsFragment, apiErrorMsg:String?) {
            val builder = BaseAlertDialog.Builder()
            builder.title = "操作失败"
            builder.message = if (apiErrorMsg.isNullOrEmpty()) {
                "请稍后重试"
            } else {
                apiErrorMsg
            }
            builder.positiveRes = R.string.know
            val activity = it.activity as? BaseActivity
            if (activity != null) {
                activity.dialogManager.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
            }
        }

        /**
         * Does nothing when no mobile number was passed. The code text is read before the
         * coroutine starts, so the value present at click time is the one that gets verified.
         */
        fun onVerifyClick(
            instance: MobileVerifyDownSmsFragment,
            binding: ActivityLoginSmsVerifyBinding
        ) {
            val mobile = instance.mobile
            if (mobile != null) {
                val verifyCode = binding.verifyCodeInput.text.toString()
                instance.lifecycleScope.launch {
                    instance.showLoading(true)
                    val proxy = instance.proxy
                    if (proxy != null) {
                        val result = proxy.verifyCode(mobile, verifyCode)
                        if (result.isSuccess) {
                            instance.dismissLoading()
                            // Reads proxy again instead of reusing the captured value, because
                            // onDetach may have cleared it while verifyCode was suspended.
                            instance.proxy?.goToNextStep()
                        } else {
                            instance.dismissLoading()
                            showErrorDialog(instance, result.exceptionOrNull()?.message)
                        }
                    }

                }
            }
        }
    }

    var binding: ActivityLoginSmsVerifyBinding? = null
    var mobile: String? = null
    private var codeHelper: VerifyCodeHelper? = null

    private var proxy: MobileVerifyProxy? = null

    /**
     * Starts true so the programmatic send click in onCreateView sends no request. The helper
     * callback sets it to false after its first run.
     */
    private var skipRequest = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mobile = it.getString("mobile")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both checks run at attach time, so a host of the wrong type fails immediately instead of
        // failing later when the proxy or dialog manager is used.
        if (context !is BaseActivity) {
            throw RuntimeException("$context must extend BaseActivity")
        }
        if (context !is MobileVerifyProxy) {
            throw RuntimeException("$context must implement MobileVerifyProxy")
        }
        this.proxy = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActivityLoginSmsVerifyBinding.inflate(inflater, container)
        this.binding = binding
        val context = this.requireContext()
        val themeColor = context.getThemeColor(com.meishu.sdk.R.attr.colorSurface)
        binding.root.setBackgroundColor(themeColor)
        // The back button is hidden in this flow. Back handling is left to the host.
        binding.backButton.visibility = View.GONE

        val watcher = SmsTextWatcher(binding)
        binding.verifyCodeInput.addTextChangedListener(watcher)


        binding.nextButton.setOnClickListener {
            onVerifyClick(this, binding)
        }

        binding.run {
            // This callback runs when the send text is used. It sends a request only when
            // skipRequest is false and a mobile number exists, and it always clears skipRequest
            // and focuses the input afterwards.
            codeHelper = VerifyCodeHelper(verifyCodeInput, sendVerifyText) {
                val mobile = this@MobileVerifyDownSmsFragment.mobile
                if (!skipRequest) {
                    if (mobile != null) {
                        lifecycleScope.launch {
                            val proxy = this@MobileVerifyDownSmsFragment.proxy
                            if (proxy != null) {
                                val result = proxy.reqCode(mobile)
                                if (result.isSuccess) {
                                    val data = result.getOrThrow()
                                    // When uploadSms is false after a successful request, the
                                    // coroutine just ends and the fragment stays on screen.
                                    if (data.uploadSms) {
                                        val uploadNumber = data.uploadNumber
                                        // The switch needs both the upload number and the message.
                                        // If either is null or empty, a toast is shown and the
                                        // switch is abandoned.
                                        if (uploadNumber.isNullOrEmpty()) {
                                            showToast("接口数据无效")
                                            return@launch
                                        }
                                        val uploadMsg = data.uploadMsg
                                        if (uploadMsg.isNullOrEmpty()) {
                                            showToast("接口数据无效")
                                            return@launch
                                        }
                                        val activity = this@MobileVerifyDownSmsFragment.activity
                                        if (activity != null) {
                                            val transaction = activity.supportFragmentManager.beginTransaction()
                                            val containerId = this@MobileVerifyDownSmsFragment.proxy!!.getFragmentContainerId()
                                            val upSmsFragment = MobileVerifyUpSmsFragment.Factory.newInstance(
                                                mobile,
                                                uploadNumber,
                                                uploadMsg
                                            )
                                            // The host's hook runs before the replace, inside the
                                            // same flow that builds the transaction.
                                            this@MobileVerifyDownSmsFragment.proxy!!.onBeforeFragmentSwitch()
                                            transaction.replace(containerId, upSmsFragment, "upVerify")
                                            // Allowing state loss keeps the commit from throwing
                                            // if the activity has already saved its state, because
                                            // the request may finish after the activity was
                                            // paused.
                                            transaction.commitAllowingStateLoss()
                                        }

                                    }
                                } else {
                                    showErrorDialog(this@MobileVerifyDownSmsFragment, result.exceptionOrNull()?.message)
                                }
                            }
                        }
                    }
                }
                skipRequest = false
                verifyCodeInput.requestFocus()
            }.also {
                it.setButtonEnabled(true)
                // The helper observes this fragment's lifecycle. The observer is removed again in
                // onDestroyView.
                lifecycle.addObserver(it)
            }

            // Reset just before the click below, so that click is the one that skips the request.
            skipRequest = true

            sendVerifyText.performClick()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, because the fragment itself
        // may outlive its view.
        binding = null
        codeHelper?.let {  lifecycle.removeObserver(it) }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so coroutines still running after detach see a null proxy and do not call the
        // old activity.
        proxy = null
    }
}
