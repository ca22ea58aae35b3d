/*
 * Shows instructions for verifying a phone by upstream SMS: send a given message from the user's
 * phone to a given number. The phone, the message text and the target number are highlighted in
 * the sentence. Tapping the send-message button asks the server to verify the phone without a
 * typed code. On success the screen finishes with RESULT_OK, and a network or API error appears as
 * an alert dialog. The extras are read under the keys "email", "pwd" and "phone".
 */
package com.sina.mail.controller.login

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.ActivityLoginUpLinkSmsBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.utils.VerifyPhoneHelper
import com.sina.mail.free.R
import kotlinx.coroutines.launch

class LoginUpLinkSmsActivity : SMBaseActivity() {

    private val binding: ActivityLoginUpLinkSmsBinding by lazy {
        ActivityLoginUpLinkSmsBinding.inflate(layoutInflater, null)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(bundle: Bundle?) {
        // orEmpty turns a missing extra into an empty segment, so its span covers an empty range
        // and nothing is coloured.
        val phone = intent.getStringExtra("phone").orEmpty()
        val msg = intent.getStringExtra("msg").orEmpty()
        val upLoadPhone = intent.getStringExtra("upLoadPhone").orEmpty()

        val text = SpannableStringBuilder()
        text.append("请使用手机号码")
        text.append(phone)
        // The span range is computed right after the append, starting at length minus the value's
        // length. For example, the 7-character prefix plus an 11-digit phone gives 7..18.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the colour.
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.shutdown_up_link)),
            text.length - phone.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.append("，编辑短信 ")
        text.append(msg)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.shutdown_up_link)),
            text.length - msg.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.append(" 发送到 ")
        text.append(upLoadPhone)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.shutdown_up_link)),
            text.length - upLoadPhone.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.append("进行验证，发送成功后，请点击下方的开始验证按钮。")
        binding.uploadMessageText.text = text


        // This finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
        binding.completeButton.setOnClickListener {
            finish()
        }

        binding.sendMessageButton.setOnClickListener {
            startVerifyPhone()
        }

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun startVerifyPhone() {
        showLoading(true)
        val email = intent.getStringExtra("email") ?: return
        val pwd = intent.getStringExtra("pwd") ?: return

        val phone = intent.getStringExtra("phone") ?: return

        lifecycleScope.launch {
            // Null is passed in place of a verification code, because this screen has no code
            // input.
            VerifyPhoneHelper().verifyPhoneCode(email, pwd, phone, null).apply {
                onSuccess {
                    dismissLoading()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                onFailure {
                    dismissLoading()
                    when (it) {
                        is NetworkException, is ApiException -> {
                            // A null message leaves the handler with no dialog shown. Otherwise
                            // the message appears in an alert with a single acknowledge button,
                            // shown through dialogHelper.
                            val message = it.message ?: return@onFailure
                            val builder = BaseAlertDialog.Builder()
                            builder.title = "温馨提示"
                            builder.message = message
                            builder.positiveTextRes = R.string.know
                            dialogHelper.get(BaseAlertDialog.Helper::class.java)
                                .show(this@LoginUpLinkSmsActivity, builder)
                        }
                    }
                }
            }
        }
    }
}
