/*
 * Binds a mailbox to a phone number. The screen reads an email, password, access id and phone from
 * its launching intent and uses the code typed into the verification field. The lambda given to
 * VerifyCodeHelper calls the view model's verifyPhone. When the reply sets uploadSms, it opens
 * BindMailMessageUploadActivity with a RegisterModel. The Next button is enabled only while the
 * field holds six characters. It runs bindMail, which calls viewModel.bindMail and on success
 * posts a RegisterSuccessRunnable after 200 ms. The activity subscribes to EventBus between
 * initViews and onDestroy so a register event can close it.
 */
package com.sina.mail.controller.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.core.PasswordCredential
import com.sina.mail.databinding.ActivityBindMailVerifyPhoneLayoutBinding
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.newcore.account.AccountViewModel
import app.event.RegisterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindMailVerifyPhoneActivity : SMBaseActivity() {

    companion object {
        /**
         * The activity is passed in explicitly and its private fields are read through with. If
         * any field is null or the code field is empty, it returns before any loading dialog is
         * shown, so nothing visible happens.
         */
        internal fun bindMail(activity: BindMailVerifyPhoneActivity) = with(activity) {


            val phone = phone ?: return@with
            val accessId = accessId ?: return@with
            val password = password ?: return@with
            val email = email ?: return@with

            val verifyCode = binding.etRegVerifyCode.text.toString()
            if (verifyCode.isEmpty()) return@with

            showLoadingDialog(cancelable = true, message = "正在开通")


            // The call runs in the activity's lifecycleScope, so it is cancelled if the activity
            // is destroyed before the result arrives.
            lifecycleScope.launchWhenCreated {
                val result = viewModel.bindMail(PasswordCredential(phone, password), accessId, verifyCode)
                if (result.isSuccess) {

                    // This is built with the same constructor argument and fields as the model in
                    // the verifyPhone path, minus the upload values.
                    val model = RegisterModel(7)
                    model.access_id = accessId
                    model.phoneNumber = phone
                    model.email = email
                    model.password = password

                    dismissLoadingDialog(success = true)

                    // The dialog is dismissed first. The runnable is posted 200 ms later on the
                    // Next button's handler.
                    binding.verificationCodeNext.postDelayed(RegisterSuccessRunnable(this@with, model), 200)


                } else {

                    // A NetworkException or a null exception gets a fixed message shown after a
                    // 200 ms delay. Any other exception dismisses at once with its own message,
                    // which may itself be null.
                    fun handleErrorMessage(exception: Throwable?) {
                        when (exception) {
                            is NetworkException -> binding.root.postDelayed({
                                dismissLoadingDialog(success = false, message = "网络错误")
                            }, 200)

                            null -> binding.root.postDelayed({
                                dismissLoadingDialog(success = false, message = "内部错误")
                            }, 200)

                            else -> dismissLoadingDialog(success = false, message = exception.message)
                        }
                    }

                    handleErrorMessage(result.exceptionOrNull())
                }
            }

        }
    }

    /**
     * The binding is lazy, so createContentView and initViews share one inflated view tree.
     */
    private val binding by lazy { ActivityBindMailVerifyPhoneLayoutBinding.inflate(layoutInflater) }

    private val viewModel: AccountViewModel by viewModels()

    private lateinit var verifyCodeHelper: VerifyCodeHelper
    /**
     * These fields stay null until initViews fills them. Because initViews throws when an extra is
     * missing, the null checks elsewhere only return early if that step did not complete.
     */
    private var password: String? = null
    private var accessId: String? = null
    private var phone: String? = null
    private var email: String? = null

    override fun createContentView(): View = binding.root


    /**
     * The isRegistered check covers the case where initViews threw before it reached the register
     * call.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterEvent(event: RegisterEvent) {
        // Any other event name is ignored. Finishing is skipped when the activity is already
        // finishing or destroyed.
        if (event.eventName == "registerSuccessFinishLoginActivity" && !isFinishing && !isDestroyed) finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Each extra is required. The first missing one aborts start-up with the same
        // InterceptOnCreateException, so the later fields stay null.
        email = intent.getStringExtra("email") ?: throw InterceptOnCreateException("参数错误", true)
        password = intent.getStringExtra("password") ?: throw InterceptOnCreateException("参数错误", true)
        accessId = intent.getStringExtra("accessId") ?: throw InterceptOnCreateException("参数错误", true)
        phone = intent.getStringExtra("phone") ?: throw InterceptOnCreateException("参数错误", true)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.verificationCodeEmailDescribe.text = "开通邮箱账号：$email"

        binding.btnBack.setOnClickListener { finish() }
        binding.etRegVerifyCode.also { tv ->
            verifyCodeHelper = VerifyCodeHelper(tv, binding.btnRegSendVerify) {
                // The run block lets the null checks leave early without skipping the focus
                // request after it.
                run {
                    val password = password ?: return@run
                    val accessId = accessId ?: return@run
                    val phone = phone ?: return@run
                    val email = email ?: return@run

                    lifecycleScope.launchWhenCreated {
                        val result = viewModel.verifyPhone(PasswordCredential(phone, password), accessId)
                        if (result.isSuccess) {
                            // A success whose value is null ends the coroutine without any
                            // feedback.
                            val r = result.getOrNull() ?: return@launchWhenCreated
                            // A null uploadSms counts as false. In that case the model is built
                            // but no screen is opened.
                            val uploadMessage = r.uploadSms == true
                            val model = RegisterModel(7)
                            model.access_id = accessId
                            model.phoneNumber = phone
                            model.upload_mesage = r.uploadMessage ?: ""
                            model.email = email
                            model.password = password
                            model.upload_number = r.uploadNumber ?: ""
                            if (uploadMessage) {
                                val intent = Intent(this@BindMailVerifyPhoneActivity,BindMailMessageUploadActivity::class.java)
                                intent.putExtra("register_model", model)
                                launchActivity(intent, null)
                            }
                        } else {
                            val exception = result.exceptionOrNull()
                            // A NetworkException gets a fixed message. Otherwise the exception's
                            // own message is used, and the fixed fallback covers both a missing
                            // exception and a null message.
                            val message = if (exception is NetworkException) "网络错误" else exception?.message ?: "内部错误"
                            showToast(message)
                        }

                    }
                }

                binding.etRegVerifyCode.requestFocus()
            }
            // The send button is enabled right away. Adding the helper as a lifecycle observer
            // ties it to this activity's lifecycle events.
            verifyCodeHelper.setButtonEnabled(true)
            lifecycle.addObserver(verifyCodeHelper)
            tv.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only a length of exactly 6 enables Next. For example, 5 or 7 characters
                    // disable it, and so does a null sequence.
                    binding.verificationCodeNext.isEnabled = s?.length == 6
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        binding.verificationCodeNext.setOnClickListener {
           bindMail(this)
        }

    }

}
