/*
 * Collects and checks a new account's password during registration and decides where the flow goes
 * next. onViewCreated reads the RegisterModel passed under "k_register", adapts the screen to its
 * registerType and attaches the two text watchers. The next button runs validateAndSavePassword,
 * which writes the accepted password into that model. The model then goes to RegisterMission (type
 * 1 with terms accepted) or is passed on to a navigation destination. Every view is reached
 * through a getter that calls requireView(), so these methods work only while the fragment's view
 * exists.
 */
package com.sina.mail.controller.register

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.util.common.CommonUtils
import app.event.PlainResultEvent
import account.task.RegisterMission
import app.ui.register.listeners.PasswordConfirmTextWatcher
import app.ui.register.listeners.PasswordFirstTextWatcher
import app.ui.register.listeners.PasswordNetworkProtocolSpan
import app.ui.register.listeners.PasswordPrivacySpan
import app.ui.register.listeners.PasswordTosSpan
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import com.umeng.umcrash.UMCrash
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class RegisterPasswordFragment: Fragment(), View.OnClickListener {

    // The layout's views, looked up by id as the other screens do.
    private val btnBack: AppCompatImageView get() = requireView().findViewById(R.id.btnBack)!!
    /**
     * Each getter repeats the lookup on every access, and requireView() throws if it is called
     * before onCreateView or after the view is destroyed.
     */
    private val cbRegTos: AppCompatCheckBox get() = requireView().findViewById(R.id.cbRegTos)!!
    private val llRegTos: LinearLayout get() = requireView().findViewById(R.id.llRegTos)!!
    private val password_first: CleanableTextInputEditText get() = requireView().findViewById(R.id.password_first)!!
    private val password_next: MaterialButton get() = requireView().findViewById(R.id.password_next)!!
    private val password_repeat: CleanableTextInputEditText get() = requireView().findViewById(R.id.password_repeat)!!
    private val password_title: AppCompatTextView get() = requireView().findViewById(R.id.password_title)!!
    private val password_up: AppCompatTextView get() = requireView().findViewById(R.id.password_up)!!
    private val password_vip_title: AppCompatTextView get() = requireView().findViewById(R.id.password_vip_title)!!
    private val tilRegPwdConfirm: CleanableTextInputLayout get() = requireView().findViewById(R.id.tilRegPwdConfirm)!!
    private val tilRegPwdFirst: CleanableTextInputLayout get() = requireView().findViewById(R.id.tilRegPwdFirst)!!
    private val tvRegTos: AppCompatTextView get() = requireView().findViewById(R.id.tvRegTos)!!


    /**
     * Shared state for the whole screen: set from the arguments, it decides the branch in
     * onViewCreated and onClick and receives the validated password. It may stay null.
     */
    var registerModel: RegisterModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_register_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model arrives under "k_register", the same key this screen uses when it passes the
        // model on.
        arguments?.let {
            it.getParcelable<RegisterModel>("k_register").let { model->
                registerModel = model
                password_title.text = "注册邮箱账号：${model?.email}"
            }
        }

        password_next.setOnClickListener(this)
        password_up.setOnClickListener(this)
        btnBack.setOnClickListener(this)

        // A registerType of 1 shows the terms row and its linked text, 2 shows the package name
        // and monthly fee, and any other value hides the terms row.
        if(registerModel?.registerType == 1) {
            llRegTos.visibility = View.VISIBLE
            password_next.text = "立即注册"
            val span = SpannableStringBuilder().apply {
                append(getString(R.string.register_tos))
                // The three spans cover fixed character offsets inside R.string.register_tos, so
                // any change to that string's text must move these offsets with it, or setSpan may
                // throw when an end offset passes the text length.
                setSpan(PasswordNetworkProtocolSpan(this@RegisterPasswordFragment), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(PasswordTosSpan(this@RegisterPasswordFragment), 20, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(PasswordPrivacySpan(this@RegisterPasswordFragment), 33, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvRegTos.text = span
            // Without a LinkMovementMethod, the text view does not route taps to clickable spans
            // inside it.
            tvRegTos.movementMethod = LinkMovementMethod.getInstance()

        }else if(registerModel?.registerType == 2){
            password_vip_title.text = "套餐类型：${registerModel?.vipComboName}（${registerModel?.vipComboFee}元/月）"
            llRegTos.visibility = View.GONE
        }else{
            llRegTos.visibility = View.GONE
        }

        password_first.addTextChangedListener(PasswordFirstTextWatcher(this))
        password_repeat.addTextChangedListener(PasswordConfirmTextWatcher(this))

        CommonUtils.showKeyboardDelayed(password_first)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.password_next->{
                try {
                    // Passing flag 1 forces error messages on, whatever showError says.
                    if (validateAndSavePassword(this, false, 1)) {
                        if (registerModel?.registerType == 1) {
                            // Type 1 registers directly from this screen, but only once the terms
                            // checkbox is ticked. Otherwise a one-button dialog shown through the
                            // current activity asks the user to agree first.
                            if(cbRegTos.isChecked) RegisterMission(registerModel!!).execute()
                            else {
                                val message = getString(R.string.register_agree_protocol)
                                val activity = MailApp.getInstance().currentActivity
                                if (activity != null) {
                                    val builder = BaseAlertDialog.Builder()
                                    builder.setTitle("")
                                    builder.setMessage(message)
                                    builder.positiveRes = R.string.confirm
                                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(requireActivity(), builder)
                                }
                            }
                        } else if (registerModel?.registerType == 2) {
                            // Both navigation calls forward the model, which now carries the
                            // password, under the same "k_register" key.
                            Navigation.findNavController(v!!).navigate(R.id.vipSettingToPhoneNumber, Bundle().apply { putParcelable("k_register", registerModel) })
                        } else {
                            Navigation.findNavController(v!!).navigate(R.id.action_to_verification, Bundle().apply { putParcelable("k_register", registerModel) })
                        }
                    }
                }catch (e: Exception){
                    // The inner catch keeps a failure in crash reporting from escaping the click
                    // handler.
                    try {
                        UMCrash.generateCustomLog(e, "RegisterPasswordFragment -> PasswordNext")
                    } catch (t: Throwable) {
                        // 上报失败时忽略
                    }
                }
            }
            R.id.password_up->{
                // Builds a fixed type-2 model and posts a successful "registerResult" event, which
                // makes RegisterPhoneNumberEmailActivity finish. It then opens the success screen
                // with that model.
                val mockData = RegisterModel(2).apply {
                    phoneNumber = "13000000000"
                    email = "demo_user@mail.example"
                    password = ""
                    vipComboFee = 12
                    vipComboName = "某个vip套餐"
                    vipMailType = 5
                }
                EventBus.getDefault().post(PlainResultEvent("registerResult", true, mockData))

                MailApp.getInstance().currentActivity?.let {
                    it.startActivity(RegisterSuccessActivity.newIntent(it, mockData))
                }
            }
            R.id.btnBack -> {
                try {
                    Navigation.findNavController(v!!).navigateUp()
                }catch (e: Exception){
                    try {
                        UMCrash.generateCustomLog(e, "RegisterPasswordFragment -> btnBack")
                    } catch (t: Throwable) {
                        // 上报失败时忽略
                    }
                }
            }
        }
    }

    /**
     * Enables the next button once both fields hold at least 6 characters. Whether they match is
     * checked only later, in validateAndSavePassword.
     */
    fun updateNextButtonState(fragment: RegisterPasswordFragment){
        fragment.apply {
            val pwdFirst = password_first.text.toString()
            val pwdRepeat = password_repeat.text.toString()
            password_next.isEnabled = pwdFirst.length>=6 && pwdRepeat.length>=6
        }
    }

    /**
     * The checks run in order: fields match, first field at least 6, repeat at most 16, then the
     * pattern. Only the first failure sets an error, and only when errors are shown. Because both
     * fields match by then, checking either field's length is equivalent. Example: "abcdef" passes
     * the length checks but fails the all-lowercase lookahead, while "abc123" is accepted.
     */
    fun validateAndSavePassword(fragment: RegisterPasswordFragment, showError: Boolean, flag: Int): Boolean {
        var showErrorUI = showError
        // flag 最低位置位时总是显示错误提示
        if((flag and 1) !=0) showErrorUI = true

        fragment.apply {
            val pwdFirst = password_first.text.toString()
            val pwdRepeat = password_repeat.text.toString()

            if(verifyPasswordsMatch(showErrorUI)){
                when{
                    pwdFirst.length < 6 -> {
                        if (showErrorUI) tilRegPwdFirst.error = "密码太短"
                    }
                    pwdRepeat.length > 16 -> {
                        if (showErrorUI) tilRegPwdConfirm.error = getString(R.string.reg_password_length_limit)
                    }
                    else -> {
                        // The lookaheads reject passwords made only of digits, only of lowercase
                        // letters, only of uppercase letters, or only of other characters. The
                        // class allows word characters plus the listed symbols, 6 to 16 long.
                        val matches = Pattern.matches(
                            "^(?![0-9]+\$)(?![a-z]+\$)(?![A-Z]+\$)(?!([^(0-9a-zA-Z)])+\$)[\\w~!@#\$%^&*()+`\\-=\\[\\]\\\\{}|;':\",./<>?]{6,16}\$",
                            pwdRepeat
                        )
                        if (!matches) {
                            if (showErrorUI) tilRegPwdConfirm.error = getString(R.string.reg_password_illegal_character)
                        } else{
                            // Returns true even when registerModel is null; in that case nothing
                            // is stored.
                            fragment.registerModel?.run {
                                password = pwdRepeat
                            }?: return true
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Compares the raw text of the two fields exactly, so case and spaces count. On a mismatch it
     * may set an error on the confirm field.
     */
    fun verifyPasswordsMatch(showErrorUI:Boolean):Boolean{
        apply {
            val pwdFirst = password_first.text.toString()
            val pwdRepeat = password_repeat.text.toString()
            if (pwdFirst != pwdRepeat){
                if (showErrorUI) tilRegPwdConfirm.error = getString(R.string.reg_password_different)
                return false
            }
        }
        return true
    }

    /**
     * Returns null for an empty or valid password and a message for an invalid one. A too-short
     * password yields an empty, non-null string, so callers can tell it apart from valid input
     * without any message text. Example: "abc" gives "", a 20-character password gives the
     * too-long text, and "123456" gives the illegal-character string.
     */
    fun getPasswordError(fragment: RegisterPasswordFragment, pwd: String?): String? {

        return when {

            // 空密码 - 返回null
            pwd.isNullOrEmpty() -> {
                return null
            }

            // 长度太短
            pwd.length < 6 -> {
                return ""
            }

            // 长度太长
            pwd.length > 16 -> {
                return "密码太长"
            }

            // 字符组合不符合规则
            !Pattern.matches("^(?![0-9]+\$)(?![a-z]+\$)(?![A-Z]+\$)(?!([^(0-9a-zA-Z)])+\$)[\\w~!@#\$%^&*()+`\\-=\\[\\]\\\\{}|;':\",./<>?]{6,16}\$", pwd) -> {
                return fragment.getString(R.string.reg_password_illegal_character)
            }

            // 正确密码
            else -> {
                null
            }
        }
    }

}
