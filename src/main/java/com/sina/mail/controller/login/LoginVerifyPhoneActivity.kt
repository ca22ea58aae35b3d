/*
 * Lets a user enter a phone number to verify a login, then requests an SMS code for it. The caller
 * passes the email, password and a binding flag through the intent; the flag chooses which of two
 * input layouts is shown and which input enables the verify button. The number is checked against
 * a country-specific regex, and the code request may first require a robot check or an uplink SMS
 * step. Any child screen that returns RESULT_OK ends this screen with RESULT_OK too.
 */
package com.sina.mail.controller.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.unfreeze.CountryCodeModel
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.utils.StreamUtils
import com.sina.mail.databinding.ActivityLoginVerifyPhoneBinding
import com.sina.mail.fmcore.utils.VerifyPhoneHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.auth.RobotCheckActivity
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoginVerifyPhoneActivity : SMBaseActivity() {

    companion object {

        /**
         * The caller gets this screen's result under request code 1000. The password travels as a
         * plain intent extra, as do the email and flag.
         */
        fun start(context: SMBaseActivity, credentials: PasswordCredential, hasBinding: Boolean) {
            val intent = Intent(context, LoginVerifyPhoneActivity::class.java)
            intent.putExtra("kHasBinding", hasBinding)
            intent.putExtra("kEmail", credentials.email)
            intent.putExtra("kPwd", credentials.pwd)
            context.startActivityForResult(intent, 1000)
        }
    }

    /**
     * Defaults to mainland numbers: "0086", then 1, a digit from 3 to 9, then nine more digits.
     * Picking a country in the bottom sheet replaces it with that entry's regex. The regex is
     * tested against the code text joined with the typed digits.
     */
    private var phonePattern = "^00861[3-9]\\d{9}\$"

    private val binding by lazy { ActivityLoginVerifyPhoneBinding.inflate(layoutInflater, null) }

    /**
     * Loaded from the assets JSON on the first code-picker open and reused afterwards. A parse
     * that yields null or an empty list is retried on the next open.
     */
    private var countryCodes: List<CountryCodeModel>? = null

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * Both extras are required. A missing email or password aborts creation through
     * InterceptOnCreateException before any layout is shown.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val hasBinding = intent.getBooleanExtra("kHasBinding", false)
        val email = intent.getStringExtra("kEmail")
        val pwd = intent.getStringExtra("kPwd")
        if (email == null) {
            throw SMBaseActivity.InterceptOnCreateException("参数错误", true)
        }
        if (pwd == null) {
            throw SMBaseActivity.InterceptOnCreateException("参数错误", true)
        }

        if (hasBinding) {
            binding.unBindingLayout.visibility = View.GONE
            binding.bindingLayout.visibility = View.VISIBLE
        } else {
            binding.unBindingLayout.visibility = View.VISIBLE
            binding.bindingLayout.visibility = View.GONE
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Read again from the intent so the watchers below can close over it. Each watcher is
        // registered on its own input, but only the one matching this flag changes the verify
        // button.
        val hasBinding = intent.getBooleanExtra("kHasBinding", false)

        binding.phoneCodeText.setOnClickListener(this)
        binding.phoneCodeImage.setOnClickListener(this)

        binding.verifyButton.setOnClickListener(this)

        binding.backButton.setOnClickListener(this)

        binding.regEmailPrefixInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val emailStr = binding.regEmailPrefixInput.text.toString()
                // The button follows emptiness only. Format checking happens on click.
                if (hasBinding) binding.verifyButton.isEnabled = (emailStr.isNotEmpty())
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.unRegEmailPrefixInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val emailStr = binding.unRegEmailPrefixInput.text.toString()
                if (!hasBinding) binding.verifyButton.isEnabled = (emailStr.isNotEmpty())
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.iv_phone_code, R.id.tv_phone_code -> {
                try {
                    // Hides the soft keyboard so it doesn't cover the bottom sheet.
                    with(WindowInsetsControllerCompat(window, window.decorView)) {
                        hide(WindowInsetsCompat.Type.ime())
                    }
                    if (countryCodes.isNullOrEmpty()) {
                        val str = StreamUtils.readString(
                            MailApp.getInstance().assets.open("FeHelper.json"),
                            StandardCharsets.UTF_8
                        )
                        // The TypeToken keeps the element type, so Gson builds CountryCodeModel
                        // objects rather than untyped maps.
                        countryCodes = Gson().fromJson(
                            str,
                            object : TypeToken<List<CountryCodeModel>?>() {}.type
                        )
                    }
                    val ls = arrayListOf<BaseBottomSheetDialog.LinearItem>()
                    // Each item packs the dial code and its regex into one key. The shown title is
                    // the zh_CN country name, with the code as subtitle.
                    countryCodes?.forEach {
                        ls.add(
                            BaseBottomSheetDialog.LinearItem(
                                "${it.country_code}_${it.pattern}",
                                it.local.zh_CN,
                                subTitleText = it.country_code
                            )
                        )
                    }
                    val builder = BaseBottomSheetDialog.Builder("phoneCodeDialog")
                    builder.linearItems = ls
                    // The item key is "<code>_<regex>"
                    builder.itemClickListener = {
                        binding.phoneCodeText.text = it.key.substringBefore("_")
                        phonePattern = it.key.substringAfter("_", it.key)
                    }
                    // Any failure while reading assets, parsing or showing the dialog is
                    // swallowed, so the picker just doesn't appear.
                    dialogManager.obtain(BaseBottomSheetDialog.Helper::class.java).show(
                        this@LoginVerifyPhoneActivity,
                        builder
                    )
                } catch (ignore: Throwable) {
                }
            }
            R.id.btnVerify -> {
                showLoading(true)
                // The flag picks the input whose text is checked, matching the input that enables
                // the button.
                val hasBinding = intent.getBooleanExtra("kHasBinding", false)
                val phoneCode = binding.phoneCodeText.text.toString()
                val phoneStr =
                    (if (hasBinding) binding.regEmailPrefixInput else binding.unRegEmailPrefixInput).text.toString()
                // Example: code "0086" and input "13800000000" give "008613800000000", which
                // matches the default pattern. A ten-digit input fails, shows a toast and clears
                // the loading state.
                if (!Pattern.matches(phonePattern, phoneCode + phoneStr)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show()
                    dismissLoading(success = false)
                    return
                }
                // Leading zeros of the dial code are dropped, so "0086" plus "13800000000" becomes
                // "8613800000000".
                val phone = phoneCode.replaceFirst(Regex("^0+"), "") + phoneStr
                getPhoneCode(phone)
            }
        }
    }

    /**
     * Silently does nothing if either extra is missing. The request runs in lifecycleScope, so it
     * is cancelled if the activity is destroyed.
     */
    fun getPhoneCode(phone: String) {
        val email = intent.getStringExtra("kEmail") ?: return
        val pwd = intent.getStringExtra("kPwd") ?: return
        lifecycleScope.launch {
            val result = VerifyPhoneHelper().requestPhoneCode(email, pwd, phone)
            // Loading is dismissed before branching, so every path below starts with the spinner
            // gone.
            dismissLoading(success = result.isSuccess)
            if (result.isFailure) {
                // A failure without a message returns with no dialog at all.
                val msg = result.exceptionOrNull()?.message ?: return@launch
                val builder = BaseAlertDialog.AlertDialogBuilder()
                builder.cancelable = true
                builder.title = "温馨提示"
                builder.message = msg
                builder.positiveRes = R.string.know
                dialogManager.obtain(BaseAlertDialog.Helper::class.java).show(
                    this@LoginVerifyPhoneActivity,
                    builder
                )
                return@launch
            }
            val response = result.getOrNull() ?: return@launch
            val token = response.robotCheckUrl
            // A non-empty robotCheckUrl means the server wants a robot check. The URL is handed to
            // RobotCheckActivity, and only the first result of its flow is awaited.
            if (!token.isNullOrEmpty()) {
                val responseResult =
                    RobotCheckActivity.startForResultFlow(this@LoginVerifyPhoneActivity, email, token).first()
                if (!responseResult.succeed) {
                    showToast("需要二次验证")
                } else {
                    // On a passed check the whole request is repeated with the same phone, and
                    // this call returns. Each retry can ask for another check.
                    getPhoneCode(phone)
                }
                return@launch
            }

            val uplinkPhone = response.isUpLink ?: false
            // An uplink response sends the user to send an SMS themselves. Missing uploadPhone or
            // msg values are passed on as empty strings.
            if (uplinkPhone) {
                val uploadPhone = response.uploadPhone ?: ""
                val msg = response.msg ?: ""
                startActivityForResult(
                    Intent(
                        this@LoginVerifyPhoneActivity,
                        LoginUpLinkSmsActivity::class.java
                    ).apply {
                        putExtra("upLoadPhone", uploadPhone)
                        putExtra("phone", phone)
                        putExtra("msg", msg)
                        putExtra("pwd", pwd)
                        putExtra("email", email)
                    },
                    1002
                )
                return@launch
            }

            // The normal path: the code was sent, so the SMS-entry screen opens under request code
            // 1001.
            startActivityForResult(
                Intent(
                    this@LoginVerifyPhoneActivity,
                    LoginSmsVerifyActivity::class.java
                ).apply {
                    putExtra("kEmail", email)
                    putExtra("kPwd", pwd)
                    putExtra("phoneNumber", phone)
                },
                1001
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code isn't checked. RESULT_OK from either child screen, 1001 or 1002, is
        // passed up to this screen's caller and closes it, while other results keep the user here.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
