/*
 * Handles the upstream-SMS binding step of registration. It shows the phone, the message text and
 * the target number from the RegisterModel passed in the intent. When the user taps complete, it
 * asks AccountViewModel to bind the mail using the phone and password. On success it opens
 * RegisterSuccessActivity with a freshly built model, and on failure it shows an error dialog. It
 * stays subscribed to EventBus from initViews to onDestroy, so a registration-success event can
 * close it.
 */
package com.sina.mail.controller.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.event.RegisterEvent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.ComposeConfirmClickListener
import com.sina.mail.controller.compose.ComposeSwitchClickListener
import com.sina.mail.controller.register.RegisterSuccessActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.core.PasswordCredential
import com.sina.mail.databinding.ActivityBindMailMessageUploadLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.newcore.account.AccountViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindMailMessageUploadActivity : SMBaseActivity() {

    private val binding: ActivityBindMailMessageUploadLayoutBinding by lazy {
        ActivityBindMailMessageUploadLayoutBinding.inflate(layoutInflater)
    }

    private val accountViewModel: AccountViewModel by viewModels()

    var registerModel: RegisterModel? = null

    override fun createContentView(): View {
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A missing extra throws InterceptOnCreateException instead of continuing, so later code
        // can rely on the model being present; the ?. calls below exist only because the field is
        // a nullable var.
        registerModel = intent.getParcelableExtra<RegisterModel>(KEY_REGISTER_MODEL)
            ?: throw InterceptOnCreateException("参数错误", true)
        // The isRegistered check prevents EventBus from throwing on a second registration if
        // initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.messageVerificationSendNumber.text = "请使用手机：" + registerModel?.phoneNumber
        binding.messageVerificationUploadMessage.text = "编辑短信：" + registerModel?.upload_mesage
        binding.messageVerificationUploadNumber.text = "发送到：" + registerModel?.upload_number

        binding.btnBack.setOnClickListener(ComposeSwitchClickListener(this, 1))
        binding.messageVerificationQuickSend.setOnClickListener(ComposeConfirmClickListener(this, 1))
        binding.messageVerificationComplete.setOnClickListener { bindMail() }
    }

    internal fun bindMail() {
        // The fields are read out before launching, so the coroutine works with the values from
        // the moment of the tap.
        val model = registerModel ?: return
        val bindingPassword = model.password
        val bindAccessId = model.access_id
        val bindPhone = model.phoneNumber
        val bindEmail = model.email
        // launchWhenCreated holds the block while the lifecycle is below CREATED and cancels it
        // with lifecycleScope when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            // The credential uses the phone number, not the email, as the login name.
            val mailCredential = PasswordCredential(bindPhone, bindingPassword)
            val result = accountViewModel.bindMail(mailCredential, bindAccessId, null)
            if (result.isSuccess) {
                // The success screen receives a new RegisterModel(7) carrying the same access id,
                // phone, email and password.
                val newModel = RegisterModel(7).apply {
                    this.access_id = bindAccessId
                    this.phoneNumber = bindPhone
                    this.email = bindEmail
                    this.password = bindingPassword
                }
                dismissLoading(success = true)
                launchActivity(
                    RegisterSuccessActivity.newIntent(this@BindMailMessageUploadActivity, newModel),
                    null
                )
            }else {
                // A NetworkException gets a connectivity hint. Any other error shows its own
                // message, and only a null message falls back to the text saying the upstream SMS
                // has not been received yet.
                val errorMsg = when(val e = result.exceptionOrNull()) {
                    is NetworkException -> "网络有些问题，请检查网络连接"
                    else -> e?.message ?: "系统还未收到上行短信，上行短信可能存在延时，请稍后再试"
                }
                val dialog = BaseAlertDialog.Builder().apply {
                    cancelable = false
                    titleRes = R.string.tips
                    message = errorMsg
                    positiveRes = R.string.confirm
                }
                dialogHelper.getHelper(BaseAlertDialog.ShowDialogEvent::class.java).show(this@BindMailMessageUploadActivity, dialog)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration in initViews, and the check also covers the case where
        // initViews threw before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. Only registerSuccessFinishLoginActivity is handled, and finish is
     * skipped when the activity is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterEvent(event: RegisterEvent) {
        when (event.eventName) {
            "registerSuccessFinishLoginActivity" -> if (!(isFinishing || isDestroyed)) {
                finish()
            }
        }
    }

    companion object {
        /**
         * Intent extra key under which callers must put the RegisterModel, or initViews throws.
         */
        const val KEY_REGISTER_MODEL = "register_model"
    }


}
