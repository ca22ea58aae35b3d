/*
 * Collects a phone number and a six-digit SMS code for one account, then either registers that
 * number for SMS alerts (model type 1) or verifies it so a drafted message can be sent (any other
 * type). bindViews reads the model from the intent, resolves the account and wires the code
 * helper, the text watchers and the click handlers; onClick then starts the matching background
 * task. Results come back as EventBus events, which initActivity subscribes to and onDestroy
 * releases. Each handler ignores events for other accounts, then finishes, shows a toast or an
 * error dialog, or moves on to the upload-message screen. sendMailModel and account are shared by
 * every step.
 */
package com.sina.mail.controller.fplus

import com.sina.lib.common.util.KeyboardUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.task.TaskKey
import app.event.EmailResultEvent
import app.event.StringEvent
import app.account.MessageManager
import app.account.ServiceStatusListener
import account.task.PhoneVerifyMission
import account.task.SetSmsPhoneTask
import app.util.common.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.model.asyncTransaction.http.CheckSmsValidatePhoneFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.FplusAndSendMailModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FPlusAndSendMailSmsActivity : SMBaseActivity() {

    /**
     * Owns the code field and the send-code button. It is set in bindViews, so reading verifyCode
     * before bindViews throws.
     */
    lateinit var verifyCodeHelper: VerifyCodeHelper
    /**
     * Its email is the filter every event handler compares against, so it must match the email the
     * background tasks publish with.
     */
    lateinit var account: GDAccount
    /**
     * Null when the intent carries no "k_model" extra. Then every `type == 1` check takes the
     * send-mail branch.
     */
    var sendMailModel: FplusAndSendMailModel? = null

    /**
     * 用于启动 [FPlusAndSendMailSmsActivity] 的意图工厂
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, fPlusAndSendMailModel: FplusAndSendMailModel): Intent {
            val extras = Bundle()
           extras.putParcelable("k_model", fPlusAndSendMailModel)
            val sendIntent = Intent(context, FPlusAndSendMailSmsActivity::class.java)
            sendIntent.putExtras(extras)
            return sendIntent
        }
    }


    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * Enables the next button only when the phone field has exactly 11 characters and the code
         * exactly 6. For example, an 11-digit phone with a 5-digit code leaves it disabled. Both
         * text watchers call this.
         */
        @JvmStatic
        fun updateNextButtonState(ctx: FPlusAndSendMailSmsActivity) {
            val isPhoneValid = ctx.phoneNumber.length == 11
            val isCodeValid = ctx.verifyCode.length == 6
            ctx.findViewById<MaterialButton>(R.id.validatePhone_next)!!.isEnabled = isPhoneValid && isCodeValid
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fplus_and_send_mail_sms
    }

    public override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)

        val bundle = intent.extras
        sendMailModel = bundle?.getParcelable<FplusAndSendMailModel>("k_model")

        // When no row is returned, a bare GDAccount carrying only the "account_email" extra is
        // used. Its pkey may then be unset, which is why the handlers fall back to `pkey ?: 0L`.
        account = MailApp.getInstance().daoSession.gdAccountDao.load(sendMailModel?.accountId)
            ?: GDAccount().apply { email = intent.getStringExtra("account_email") }

        // The trailing lambda is the code request. Type 1 submits CheckSmsValidatePhoneFMAT with a
        // task key built from the account email. Otherwise the "protocalFreeMailAPI" handler
        // receives the account and number. Focus then moves to the code field.
        verifyCodeHelper = VerifyCodeHelper(findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegVerifyCode)!!,
                findViewById<AppCompatTextView>(R.id.validatePhone_btnRegSendVerify)!!) {
            if (sendMailModel?.type == 1) {
                val handler = ServiceStatusListener.getInstance()
                val taskKey = TaskKey("CATEGORY_SMS_VALIDATE_PHONE", account.email)
                handler.execute2(CheckSmsValidatePhoneFMAT(phoneNumber, account, taskKey, handler))
            } else {
                MessageManager.forProtocol("protocalFreeMailAPI")
                    .onAccountSelected(account, phoneNumber)
            }

            findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegVerifyCode)!!
                .requestFocus()
        }.also {
            // Starts disabled until the phone watcher sees 11 characters. Observing the lifecycle
            // lets the helper follow the activity's lifecycle.
            it.setButtonEnabled(false)
            lifecycle.addObserver(it)
        }

        // Both clicks are routed to onClick.
        findViewById<MaterialButton>(R.id.validatePhone_next)!!.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)

        if (sendMailModel?.type == 1) {
            findViewById<TextView>(R.id.validatePhone_describe)!!
                .text = "设置短信提醒手机号"
        }else{
            findViewById<TextView>(R.id.validatePhone_describe)!!
                .text = "为了保障账号安全，发信需要手机验证"
        }

        findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegEmailPrefix)!!
                .addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The send-code button follows the exact length: 10 or 12 characters both
                        // disable it.
                        if (s?.length == 11) {
                            verifyCodeHelper.setButtonEnabled(true)
                        } else {
                            verifyCodeHelper.setButtonEnabled(false)
                        }
                        // The error appears only above 11 characters, so a short number disables
                        // the buttons without any error message.
                        val errorText = if (s?.toString()?.length?.let { it > 11 } == true) {
                            "请输入正确的手机号"
                        } else {
                            null
                        }
                        findViewById<CleanableTextInputLayout>(R.id.validatePhone_tilRegMobile)!!
                            .error = errorText
                        updateNextButtonState(this@FPlusAndSendMailSmsActivity)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })

        findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegVerifyCode)!!
                .addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Code edits only refresh the next button; the code's length is checked
                        // there.
                        updateNextButtonState(this@FPlusAndSendMailSmsActivity)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })

        // Opens the keyboard on the phone field so typing can start at once.
        KeyboardUtils.showSoftInput(findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegEmailPrefix)!!)
    }


    override fun initActivity(savedInstanceState: Bundle?) {
        // Events posted before this registration are not delivered to this screen.
        EventBus.getDefault().register(this)
    }

    /**
     * Read live from the view on every access, so the value is whatever is typed at that moment.
     */
    val verifyCode: String get() = verifyCodeHelper.getInputText()

    val phoneNumber: String get() = findViewById<CleanableTextInputEditText>(R.id.validatePhone_etRegEmailPrefix)!!.text.toString()


    /**
     * Maps server error codes to dialog text. For 10206 it also leaves the screen first. Type 1
     * posts "requestSmsSettingComplete" for this account and finishes. Otherwise it reopens the
     * draft in MessageComposeActivity with the "actionEditMail" action and finishes. The dialog is
     * built in every case.
     */
    fun showErrorDialog(exception: SMException) {
        val errMsg: String = when (exception.code) {
            10206 -> {
                if (sendMailModel?.type == 1){
                    EventBus.getDefault().post(StringEvent("requestSmsSettingComplete", true, null, account.email))
                    finish()
                }else{
                    // Throws if the model or its messagePky is null.
                    val messagePky = sendMailModel?.messagePky!!
                    val intent = Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
                    intent.putExtra("mailPkey", messagePky)
                    intent.putExtra("action", "actionEditMail")
                    startActivity(intent)
                    finish()
                }
                "手机号码不合法"
            }
            10207 -> {
                "手机号码已经验证了过多的邮箱, 请更换手机号码重试"
            }
            11602 -> {
                "手机号码不合法，请更换手机号码重试"
            }
            else -> {
                // Codes without a mapping use the exception's own message.
                exception.localizedMessage
            }
        }
        // The shown dialog is kept in the inherited dialog field.
        MaterialDialog.Builder(this).apply {
            content(errMsg)
            positiveText("确定")
        }.let { dialog = it.show() }
    }




    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnBack -> finish()
             // Type 1 saves the number and code with SetSmsPhoneTask. Otherwise PhoneVerifyMission
             // also takes the draft key, and `!!` throws when that key is missing. Results arrive
             // later through the event handlers below.
             R.id.validatePhone_next -> {
                 if (sendMailModel?.type == 1){
                     SetSmsPhoneTask(account, phoneNumber, verifyCode).execute()
                 }else{
                     val messagePky = sendMailModel?.messagePky!!
                     PhoneVerifyMission(account, phoneNumber, verifyCode, messagePky).execute()
                 }

             }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, so a destroy that follows a failed init does not
        // throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Handles the SMS-alert path. Events whose text differs from this account's email are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringEvent) {
        if (event.text != account.email) {
            return
        }
        when (event.eventName) {
            "requestSmsSettingComplete" -> {
                // Finishing is skipped when the activity is already closing, for example after the
                // 10206 branch called finish.
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
            "requestSmsValidatePhone" -> {
                // Success with an FMSmsValidatePhone result returns early. Every other case falls
                // through to the error dialog. For example, success with null data shows the
                // generic "未知错误" error.
                if (event.success) {
                    event.data?.let { data ->
                        if (data is FMSmsValidatePhone) {
                            // When the server asks for an uploaded SMS, the upload details and the
                            // typed number are copied into the model. The upload screen is then
                            // opened with that model and the account email, and this screen stays
                            // open.
                            if (data.isUploadSms) {
                                sendMailModel?.accountId = account.pkey ?: 0L
                                sendMailModel?.uploadMessage = data.uploadMessage
                                sendMailModel?.uploadNumber = data.uploadNumber
                                sendMailModel?.phoneNumber = phoneNumber

                                val b = Bundle()
                                // Throws if the model is null, although the result itself arrived.
                                b.putParcelable("k_model", sendMailModel!!)

                                val intent = Intent(this,FPlusAndSendMailUploadMessageActivity::class.java)
                                intent.putExtras(b)
                                intent.putExtra("account_email", account.email)
                                startActivity(intent)
                            } else {
                                showToast("短信发送成功")
                            }
                            return
                        }
                    }
                }
                (event.data as? SMException)?.apply {
                    showErrorDialog(this)
                } ?: showErrorDialog(SMException.generateException(SMException.ERROR_NONE, "未知错误", false))
            }
        }
    }


    /**
     * Mirrors onEvent for the send-mail path, filtering on event.email. Unlike
     * "requestSmsSettingComplete", "requestVerifyComplete" finishes only when the event reports
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBySendMail(event: EmailResultEvent) {
        if (event.email != account.email) {
            return
        }
        when (event.eventName) {
            "requestVerifyComplete" -> {
                if (event.success && !isFinishing && !isDestroyed) {
                    finish()
                }
            }
            "requestVerifyCode" -> {
                if (event.success) {
                    event.data?.let { data ->
                        if (data is FMSmsValidatePhone) {
                            // Same hand-off as the SMS-alert path: the model is updated and the
                            // upload screen opened when an upload is required; otherwise a toast
                            // confirms the SMS was sent.
                            if (data.isUploadSms) {
                                sendMailModel?.accountId = account.pkey ?: 0L
                                sendMailModel?.uploadMessage = data.uploadMessage
                                sendMailModel?.uploadNumber = data.uploadNumber
                                sendMailModel?.phoneNumber = phoneNumber

                                val b = Bundle()
                                b.putParcelable("k_model", sendMailModel!!)

                                val intent = Intent(this,FPlusAndSendMailUploadMessageActivity::class.java)
                                intent.putExtras(b)
                                intent.putExtra("account_email", account.email)
                                startActivity(intent)
                            } else {
                                showToast("短信发送成功")
                            }
                            return
                        }
                    }
                }
                (event.data as? SMException)?.apply {
                    showErrorDialog(this)
                } ?: showErrorDialog(SMException.generateException(SMException.ERROR_NONE, "未知错误", false))
            }
        }
    }




}
