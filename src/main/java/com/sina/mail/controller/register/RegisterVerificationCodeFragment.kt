/*
 * Drives the phone-number and SMS-code step of mail registration: it asks for a code through
 * VerifyCodeHelper, waits for the check results on EventBus, and then registers, navigates onward
 * or hands the code to MailSyncManager. Two fields carry state between these paths. registerModel
 * comes from the navigation arguments and is filled from the inputs before it moves on.
 * checkVerifyPhoneResponse is stored by handleCheckResponse once a code request succeeds. The Next
 * button cannot proceed until that response has arrived. Results only reach onEvent between
 * onStart and onStop, so a result posted while the fragment is stopped never updates this state.
 */
package com.sina.mail.controller.register

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.CheckPhoneNumberEmailFMAT
import com.sina.mail.model.asyncTransaction.http.CheckRegisterVerifyPhoneFMAT
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMCheckVerifyPhoneResponse
import com.umeng.umcrash.UMCrash
import app.util.common.CommonUtils
import app.task.TaskKey
import account.task.RegisterErrorTask
import account.task.RegisterMission
import app.ui.register.listeners.CodeNetworkProtocolSpan
import app.ui.register.listeners.CodePrivacySpan
import app.ui.register.listeners.CodeTosSpan
import app.ui.register.listeners.RegisterCodeTextWatcher
import app.ui.register.listeners.RegisterPhoneTextWatcher
import app.ui.register.listeners.VerificationCodeCheckedListener
import app.event.PlainResultEvent
import app.account.MailSyncManager
import app.account.RegisterCheckProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every branch here depends on registerModel.registerType, which selects the visible layout, the
 * send request and what Next does.
 */
class RegisterVerificationCodeFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated, so every method that reads it assumes the view has already been
     * created.
     */
    lateinit var verifyCodeHelper: VerifyCodeHelper
    /**
     * Read from the "k_register" argument, or replaced by RegisterModel(1) when absent; it is
     * passed onward in each navigation bundle and to RegisterMission.
     */
    var registerModel: RegisterModel? = null
    /**
     * Stays null until handleCheckResponse stores a successful response, and each new response
     * replaces the old one; the Next paths read isUpload_sms, access_id and the upload fields from
     * it.
     */
    var checkVerifyPhoneResponse: FMCheckVerifyPhoneResponse? = null

    /**
     * The phone is checked first, so with a bad phone and an empty code only the phone alert
     * appears; each failing case shows an alert and returns false.
     */
    fun validateVerifyCode() = when {
        !validatePhoneNumber() -> false
        TextUtils.isEmpty(verifyCodeHelper.getInputText()) -> {
            showAlert("请输入验证码")
            false
        }
        else -> true
    }

    //校验手机号是否有效
    fun validatePhoneNumber() = when {
        // Only the character count is checked: "1380013800" (10 chars) fails, while any 11
        // characters pass.
        requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString().length != 11 -> {
            showAlert("请输入正确的手机号")
            false
        }
        else -> true
    }

    /**
     * RegisterErrorTask runs only when the event carries an SMException, and any other payload is
     * ignored; it returns false in every case and no caller reads the result.
     */
    fun handleErrorEvent(event: PlainResultEvent): Boolean {
        if (event.data is SMException) {
            val smException: SMException = event.data
            RegisterErrorTask(smException, DEFAULT_FLAG).execute()
            // Only error code 11616 combined with registerType 1 moves focus to the mobile field.
            if (event.data.code == 11616 && registerModel?.registerType == 1) {
                requireView().findViewById<CleanableTextInputLayout>(R.id.tilRegMobile)!!.requestFocus()
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.verificationCode_next -> {
                // The code is read once here but is used only by the registerType 1 branch.
                val code = verifyCodeHelper.getInputText()
                when {
                    // Type 0 checks the phone, then the code, then the terms checkbox, then the
                    // response, and the first failure shows its alert; only this type needs the
                    // checkbox, which matches llRegTos being visible only for type 0.
                    registerModel?.registerType == 0 -> {
                        if (validatePhoneNumber()) {
                            when {
                                TextUtils.isEmpty(verifyCodeHelper.getInputText()) -> {
                                    showAlert("请输入验证码")
                                }
                                !requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked -> {
                                    showAlert(getString(R.string.register_agree_protocol))
                                }
                                checkVerifyPhoneResponse == null -> {
                                    showAlert(getString(R.string.reg_click_request_verify))
                                }
                                // When the server asks for an uploaded SMS, the user goes to the
                                // upload screen instead of registering.
                                checkVerifyPhoneResponse!!.isUpload_sms -> {
                                    jumpUploadMessageVerify()
                                }
                                else -> {
                                    // The inputs are saved first so that RegisterMission gets the
                                    // current phone and code.
                                    saveInputToModel()
                                    registerModel?.let { RegisterMission(it).execute() }
                                }
                            }
                        }
                    }
                    // Type 1 does not register here; it passes the stored access_id, the typed
                    // phone and the code to MailSyncManager.notifyChange.
                    registerModel?.registerType == 1 -> {
                        if (validateVerifyCode()) {
                            when {
                                checkVerifyPhoneResponse == null -> {
                                    showAlert(getString(R.string.reg_click_request_verify))
                                }
                                checkVerifyPhoneResponse!!.isUpload_sms -> {
                                    jumpUploadMessageVerify()
                                }
                                else -> {
                                    val phoneNumber = requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString()
                                    MailSyncManager.getInstance().notifyChange(checkVerifyPhoneResponse!!.access_id, phoneNumber, code)
                                }
                            }
                        }
                    }
                    else -> {
                        // This covers type 2 and any other value; the checks match type 0 apart
                        // from the terms checkbox.
                        if (validateVerifyCode()) {
                            when {
                                checkVerifyPhoneResponse == null -> {
                                    showAlert(getString(R.string.reg_click_request_verify))
                                }
                                checkVerifyPhoneResponse!!.isUpload_sms -> {
                                    jumpUploadMessageVerify()
                                }
                                else -> {
                                    saveInputToModel()
                                    registerModel?.let { RegisterMission(it).execute() }
                                }
                            }
                        }
                    }
                }
            }
            R.id.verificationCode_register_characterEmail -> {
                // The chosen target is posted as an event for another subscriber to act on.
                EventBus.getDefault().post(PlainResultEvent("registerGoToCharacter", true, null))
            }
            R.id.verificationCode_register_vipEmail -> {
                EventBus.getDefault().post(PlainResultEvent("registerGoToVipEmail", true, null))
            }
            R.id.btnBack -> {
                // For type 1, back posts registerFinish instead of popping the navigation stack.
                if (registerModel?.registerType == 1) {
                    EventBus.getDefault().post(PlainResultEvent("registerFinish", true, null))
                } else {
                    Navigation.findNavController(v!!).navigateUp()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_register_verification_code, container, false)

    /**
     * Runs on the main thread because it touches views and navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        when (event.eventName) {
            "registerCheckPhoneNumberEmail" -> {
                //发送短信验证码后处理结果
                if (!event.success) {
                    // On failure the helper is force-cancelled before the payload is looked at.
                    verifyCodeHelper.forceCancel()
                }
                // A successful FMCheckVerifyPhoneResponse is consumed there; anything else falls
                // through to the error handling.
                if (!handleCheckResponse(event)) {
                    handleErrorEvent(event)
                }
            }
            "registerCheckPhoneNumberVerifyCode" -> {
                //检验短信验证码
                try {
                    if (event.success) {
                        // A successful check still needs the earlier response; without it the user
                        // is told to request the code again.
                        if (checkVerifyPhoneResponse == null) {
                            showAlert("验证码失效，请重新获取验证码")
                        } else {
                            val bundle = Bundle()
                            saveInputToModel()
                            // Only types other than 2 copy access_id into the model.
                            if (registerModel?.registerType != 2) {
                                //免费用户
                                registerModel?.access_id = checkVerifyPhoneResponse!!.access_id
                            }
                            bundle.putParcelable("k_register", registerModel)
                            // Type 2 registers right away, while other types carry the model to
                            // the password screen.
                            if (registerModel?.registerType == 2) {
                                registerModel?.let { RegisterMission(it).execute() }
                            } else {
                                Navigation.findNavController(requireView().findViewById(R.id.verificationCode_next)).navigate(R.id.action_to_password, bundle)
                            }
                        }
                    } else {
                        handleErrorEvent(event)
                    }
                } catch (e: Exception) {
                    try {
                        // Exceptions from the block above go to UMCrash as a custom log, and any
                        // throwable raised by the logging itself is ignored.
                        UMCrash.generateCustomLog(e, "RegisterVerificationCodeFragment -> REGISTER_CHECK_PHONE_NUMBER_VERIFY_CODE")
                    } catch (ex: Throwable) {
                    }

                }
            }
            "registerCheckVerifyPhone" -> {
                //检验验证码
                if (!event.success) {
                    // This takes the same path as registerCheckPhoneNumberEmail, since both are
                    // results of a send request.
                    verifyCodeHelper.forceCancel()
                }
                if (!handleCheckResponse(event)) {
                    handleErrorEvent(event)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an already registered subscriber is registered again, so the
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here stops delivery to the fragment while it is stopped.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            registerModel = getParcelable("k_register")
            // The label reads the email from the argument model, before any fallback model is
            // created below.
            requireView().findViewById<AppCompatTextView>(R.id.verificationCode_email_describe)!!.text = "注册邮箱账号：" + registerModel?.email
        }
        // The block given to the helper is the send action: it saves the inputs, then starts a
        // request whose result comes back as one of the events handled in onEvent.
        verifyCodeHelper = VerifyCodeHelper(requireView().findViewById<EditText>(R.id.etRegVerifyCode)!!,
                requireView().findViewById<TextView>(R.id.btnRegSendVerify)!!) {
            saveInputToModel()
            // The same MailSyncManager instance runs the task and is also passed into it as the
            // handler.
            val handler = MailSyncManager.getInstance() as RegisterCheckProxy
            // Types 0 and 2 send email, password, access_id and phone; any other type sends only
            // the phone. Null fields become empty strings through orEmpty.
            if (registerModel?.registerType != 0 && registerModel?.registerType != 2) {
                val phoneNumber = registerModel?.phoneNumber
                val key = TaskKey("checkPhoneNumberEmail", phoneNumber)
                handler.execute2(CheckPhoneNumberEmailFMAT(phoneNumber.orEmpty(), key, handler))
                requireView().findViewById<CleanableTextInputEditText>(R.id.etRegVerifyCode)!!.requestFocus()
            } else {
                val email = registerModel?.email
                val key = TaskKey("checkVerifyPhone", email)
                handler.execute2(CheckRegisterVerifyPhoneFMAT(
                        registerModel?.email.orEmpty(),
                        registerModel?.password.orEmpty(),
                        registerModel?.access_id.orEmpty(),
                        registerModel?.phoneNumber.orEmpty(),
                        key, handler))
                requireView().findViewById<CleanableTextInputEditText>(R.id.etRegVerifyCode)!!.requestFocus()
            }
        }.apply {
            // The send button starts out disabled.
            setButtonEnabled(false)
        }
        // The helper observes this fragment's view lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(verifyCodeHelper)

        // The domain label shows the entry at index 1 of SINA_DOMAINS.
        requireView().findViewById<AppCompatTextView>(R.id.tvDomainSelector)!!.text = DomainSelectPopupHelper.SINA_DOMAINS[1]

        requireView().findViewById<MaterialButton>(R.id.verificationCode_next)!!.setOnClickListener(this@RegisterVerificationCodeFragment)
        requireView().findViewById<AppCompatTextView>(R.id.verificationCode_register_characterEmail)!!.setOnClickListener(this@RegisterVerificationCodeFragment)
        requireView().findViewById<AppCompatTextView>(R.id.verificationCode_register_vipEmail)!!.setOnClickListener(this@RegisterVerificationCodeFragment)
        requireView().findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this@RegisterVerificationCodeFragment)

        if (registerModel==null){ // 上次的部分数据没传过来
            // This fallback runs before any send can happen, so the helper block and onClick see a
            // type 1 model when no argument was passed.
            registerModel = RegisterModel(1)
        }

        // Type 0 shows the terms row and hides the domain and bottom links. Type 1 shows the
        // domain and bottom links. Type 2 shows the plan line, for example "套餐类型：name（30元/月）", and
        // hides all three.
        when (registerModel?.registerType) {
            0 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvDomainSelector)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.verificationCode_bottom)!!.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.verificationCode_title)!!.text = getString(R.string.verify_mobile)
            }
            1 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvDomainSelector)!!.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.verificationCode_bottom)!!.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.verificationCode_title)!!.text = getString(R.string.reg_mobile_email)
            }
            2 -> {
                requireView().findViewById<AppCompatTextView>(R.id.verificationCode_vip_title)!!.text = StringBuilder("套餐类型：")
                        .append(registerModel?.vipComboName)
                        .append('（')
                        .append(registerModel?.vipComboFee)
                        .append("元/月）")
                        .toString()
                requireView().findViewById<AppCompatTextView>(R.id.tvDomainSelector)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.verificationCode_bottom)!!.visibility = View.GONE
            }
        }
        //免费注册邮箱，下方协议相关设定
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.register_tos))
        // The spans use fixed offsets 7–19, 20–32 and 33–end into register_tos, so the resource
        // text must keep that layout; text shorter than 33 characters makes setSpan throw.
        builder.setSpan(CodeNetworkProtocolSpan(this@RegisterVerificationCodeFragment), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(CodeTosSpan(this@RegisterVerificationCodeFragment), 20, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(CodePrivacySpan(this@RegisterVerificationCodeFragment), 33, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.text = builder
        // LinkMovementMethod is what lets taps reach the clickable spans.
        requireView().findViewById<AppCompatTextView>(R.id.tvRegTos)!!.movementMethod = LinkMovementMethod.getInstance()
        //输入框输入事件处理
        requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.addTextChangedListener(RegisterPhoneTextWatcher(this@RegisterVerificationCodeFragment))
        // Each watcher and listener is given this fragment so it can act on its views and helper.
        requireView().findViewById<CleanableTextInputEditText>(R.id.etRegVerifyCode)!!.addTextChangedListener(RegisterCodeTextWatcher(this@RegisterVerificationCodeFragment))
        //选择框选择事件处理
        requireView().findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.setOnCheckedChangeListener(VerificationCodeCheckedListener(this@RegisterVerificationCodeFragment))
        //弹出键盘
        CommonUtils.showKeyboardDelayed(requireView().findViewById<EditText>(R.id.etRegEmailPrefix)!!)
    }

    /**
     * Returns true only for a successful event carrying FMCheckVerifyPhoneResponse. In that case
     * it stores the response and, if isUpload_sms is set, jumps to the upload screen at once. The
     * same jump can happen again later from Next.
     */
    fun handleCheckResponse(event: PlainResultEvent) = when {
        event.success && (event.data is FMCheckVerifyPhoneResponse) -> {
            val result = event.data
            checkVerifyPhoneResponse = result
            //检查“是否上传短信”
            if (checkVerifyPhoneResponse!!.isUpload_sms) jumpUploadMessageVerify()
            true
        }
        else -> false
    }

    /**
     * Copies the upload fields from the stored response into the model, then navigates by type. A
     * null response makes the !! throw a NullPointerException, which the catch below logs.
     */
    fun jumpUploadMessageVerify() {
        try {
            val bundle = Bundle()
            registerModel?.upload_number = checkVerifyPhoneResponse!!.upload_number
            registerModel?.upload_mesage = checkVerifyPhoneResponse!!.upload_mesage
            if (checkVerifyPhoneResponse!!.access_id != null) {
                // The access_id is copied only when it is non-null and the type is not 2, so an
                // existing id is kept otherwise.
                if (registerModel?.registerType != 2) registerModel?.access_id = checkVerifyPhoneResponse!!.access_id
            }
            saveInputToModel()
            // This clear has to follow saveInputToModel, which would otherwise write the typed
            // code back into the model.
            registerModel?.verifyCode = ""
            bundle.putParcelable("k_register", registerModel)
            // Type 2 goes to vipPhoneNumberToMessageUpload; every other type goes to
            // action_to_message_verification.
            if (registerModel?.registerType == 2) {
                Navigation.findNavController(requireView().findViewById(R.id.verificationCode_next)).navigate(R.id.vipPhoneNumberToMessageUpload, bundle)
                //VIP用户
            } else {
                Navigation.findNavController(requireView().findViewById(R.id.verificationCode_next)).navigate(R.id.action_to_message_verification, bundle)
            }
        } catch (e: Exception) {
            try {
                UMCrash.generateCustomLog(e, "RegisterVerificationCodeFragment -> jumpUploadMessageVerify")
            } catch (ex: Throwable) {
            }

        }
    }


    //保存输入到model
    fun saveInputToModel() {
        // Overwrites phoneNumber and verifyCode on every call; if registerModel is null, nothing
        // is stored.
        val phoneNumber = requireView().findViewById<CleanableTextInputEditText>(R.id.etRegEmailPrefix)!!.text.toString()
        val verifyCode = verifyCodeHelper.getInputText()
        registerModel?.verifyCode = verifyCode
        registerModel?.phoneNumber = phoneNumber
    }

    fun showAlert(message: String) {
        // When there is no current activity, no alert is shown and nothing is reported.
        val activity: BaseActivity = MailApp.getInstance().currentActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.message = message
        builder.positiveRes = R.string.confirm
        // The dialog manager comes from MailApp's current activity, but the dialog is shown on
        // this fragment's own activity.
        activity.dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(requireActivity(), builder)
    }


    companion object {
        /**
         * Passed as the flag argument to every RegisterErrorTask started here.
         */
        const val DEFAULT_FLAG = 0
    }
}
