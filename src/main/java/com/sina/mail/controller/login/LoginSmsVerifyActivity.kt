/*
 * Lets the user type a six-digit SMS code for the phone number passed in the intent, then checks
 * it with the server. On opening, the send button is armed by a simulated click that is kept from
 * sending a request. Later taps ask for a code through VerifyPhoneHelper, and the server may first
 * require a robot check. The next button submits the code and, on success, finishes with
 * RESULT_OK. Email, password and phone are re-read from intent extras on every call, and
 * suppressSend links the initial click to the helper's callback.
 */
package com.sina.mail.controller.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.ActivityLoginSmsVerifyBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.utils.VerifyPhoneHelper
import com.sina.mail.newcore.auth.RobotCheckActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoginSmsVerifyActivity : SMBaseActivity() {

    private val binding: ActivityLoginSmsVerifyBinding by lazy {
        ActivityLoginSmsVerifyBinding.inflate(layoutInflater, null)
    }

    override fun createContentView() = binding.root

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.verifyCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button enables only at exactly six characters, so five or seven typed
                // characters both leave it disabled.
                binding.nextButton.isEnabled = s?.length == 6
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.nextButton.setOnClickListener {
            verifyPhoneCode()
        }
        binding.backButton.setOnClickListener {
            finish()
        }

        //进入此页面时触发一次发送按钮，首次触发时不请求验证码
        val phoneNumber = intent.getStringExtra("phoneNumber") ?: return
        // This callback runs on every send tap, and it always clears suppressSend, so only taps
        // after the first one reach requestVerifyCode.
        verifyCodeHelper = VerifyCodeHelper(binding.verifyCodeInput, binding.sendVerifyText) {
            if (!suppressSend) {
                requestVerifyCode(phoneNumber)
            }
            suppressSend = false
            binding.verifyCodeInput.requestFocus()
        }
        verifyCodeHelper.setButtonEnabled(true)
        lifecycle.addObserver(verifyCodeHelper)
        // This must be set before performClick, or the simulated click would send a real request.
        suppressSend = true
        binding.sendVerifyText.performClick()
    }

    /**
     * This is only assigned in initViews, after the phoneNumber extra is found.
     */
    lateinit var verifyCodeHelper: VerifyCodeHelper

    var suppressSend: Boolean = true

    private fun requestVerifyCode(phoneNumber: String) {
        val email = intent.getStringExtra("kEmail") ?: return
        val pwd = intent.getStringExtra("kPwd") ?: return

        // A success payload may be null. A non-empty robotCheckUrl opens the robot check and waits
        // for its first result. A passed check retries the whole request recursively, so further
        // checks can chain. A failed check shows a toast.
        lifecycleScope.launch {
            VerifyPhoneHelper().requestPhoneCode(email, pwd, phoneNumber)
                .onSuccess {e->
                    val robotCheckUrl = e?.robotCheckUrl
                    if(!robotCheckUrl.isNullOrEmpty()) {
                        val checkResult = RobotCheckActivity.startForResultFlow(this@LoginSmsVerifyActivity, email, robotCheckUrl).first()
                        if (checkResult.succeed) {
                            requestVerifyCode(phoneNumber)
                        } else {
                            showToast("需要二次验证")
                        }
                    }

                }
                .onFailure {
                    // Only NetworkException and ApiException show a toast, and any other failure
                    // is dropped without feedback.
                    when (it) {
                        is NetworkException, is ApiException -> {
                            showToast(it.message)
                        }
                    }
                }
        }
    }

    private fun verifyPhoneCode() {
        val email = intent.getStringExtra("kEmail") ?: return
        val pwd = intent.getStringExtra("kPwd") ?: return

        val phoneNumber = intent.getStringExtra("phoneNumber") ?: return

        val verifyCode = binding.verifyCodeInput.text.toString()

        lifecycleScope.launch {
            // Success returns RESULT_OK so the caller can go on with login, while errors only
            // toast and keep this screen open.
            VerifyPhoneHelper().verifyPhoneCode(email, pwd, phoneNumber, verifyCode).apply {
                onSuccess {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                onFailure {
                    when (it) {
                        is NetworkException, is ApiException -> {
                            showToast(it.message)
                        }
                    }
                }
            }
        }


    }
}
