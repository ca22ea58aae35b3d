/*
 * Collects a phone number for an account-unfreeze flow, checks it against a country-specific
 * pattern and submits it as an async task, with the outcome coming back through LiveData on a view
 * model shared with the host activity. onActivityCreated sets up the screen for one of two verify
 * types, wires the click listeners and registers the success and error observers. onClick handles
 * three things: submitting the number, choosing a country code from a bundled JSON list, and
 * opening a web page to change the bound phone. The regex field is state shared between the
 * country picker, which replaces it, and the submit check, which reads it. After a result has been
 * handled, the success and error LiveData values are reset so that a redelivered value is ignored.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.account.AccountActionListener
import app.task.TaskKey
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.util.KeyboardUtils
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.utils.StreamUtils
import com.sina.mail.databinding.FragmentUnfreezeVerifyPhoneBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone
import com.sina.mail.model.asyncTransaction.http.UnfreezeVerifyPhoneFMAT
import com.sina.mail.util.RsaCrypto
import kotlinx.coroutines.launch
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class UnfreezeVerifyPhoneFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Argument key read with getInt, so a missing value gives 0, which is V_VERIFY. V_VERIFY
         * fixes the code at 0086 and hides the picker icon, while V_CHECK enables the picker and
         * looks up a default bound phone.
         */
        const val K_VERIFY_PHONE_TYPE = "verifyPhoneType"
        const val V_VERIFY = 0
        const val V_CHECK = 1
    }

    /**
     * Assigned in onActivityCreated, so reading it earlier throws
     * UninitializedPropertyAccessException; it is scoped to the host activity so email, password
     * and phone state are shared with the flow's other screens.
     */
    lateinit var viewModel: UnfreezeViewModel

    /**
     * Set in onCreateView; handlers return early or skip work while it is null.
     */
    private var binding: FragmentUnfreezeVerifyPhoneBinding? = null
    /**
     * Country list parsed from the asset the first time the picker opens and cached here; it is
     * parsed again only if it is still null or empty.
     */
    private var list: List<CountryCodeModel>? = null

    // Matched against country code + number; replaced by the selected country's pattern
    private var regex = "^00861[3-9]\\d{9}$"

    /**
     * Resolved from the app-wide instance rather than this fragment's host, and may be null, in
     * which case the dialog and submit steps are skipped.
     */
    val currentActivity: SMBaseActivity?
        get() {
            return MailApp.getInstance().currentActivity
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the provider to the activity is what lets this fragment see values that other
        // fragments in the flow have set.
        viewModel = ViewModelProvider(requireActivity() as UnfreezeActivity).get(
            UnfreezeViewModel::class.java
        )
        val binding = this.binding ?: return

        val verifyType = requireArguments().getInt(K_VERIFY_PHONE_TYPE)
        val ivPhoneCode = binding.ivPhoneCode
        val tvPhoneTitle = binding.tvPhoneLabel
        val tvPhoneCode = binding.tvPhoneCode
        val etPhoneNumber = binding.unfreezeVerifyPhoneEt
        when (verifyType) {
            V_VERIFY -> {
                tvPhoneCode.text = "0086"
                tvPhoneTitle.text = "请输入手机号码进行验证"
                etPhoneNumber.hint = "请输入手机号"
                ivPhoneCode.isVisible = false
            }
            V_CHECK -> {
                tvPhoneTitle.text = "请输入绑定手机号码进行验证"
                etPhoneNumber.hint = "请输入绑定手机号"
                tvPhoneCode.setOnClickListener(this)
                ivPhoneCode.setOnClickListener(this)
                // Launched in a coroutine because requestBoundPhone is suspending; a failed Result
                // yields null from getOrNull and leaves the change-phone button hidden.
                lifecycleScope.launch {
                    // Without an email the bound phone is used; otherwise the phone is requested
                    if (viewModel.email.isEmpty() && viewModel.boundPhone.isNotEmpty()) {
                        viewModel.defaultPhone = viewModel.boundPhone
                        binding.changeDefaultPhoneNumber.isVisible = true
                    } else if (!viewModel.email.isEmpty()) {
                        viewModel.requestBoundPhone().getOrNull()?.let {
                            viewModel.defaultPhone = it
                            binding.changeDefaultPhoneNumber.isVisible = true
                        }
                    }
                }
            }
        }
        binding.unfreezeVerifyPhoneNext.setOnClickListener(this)
        binding.changeDefaultPhoneNumber.setOnClickListener(this)

        this.binding?.also {
            // A non-null result first dismisses the progress dialog and then runs
            // verifyPhoneSuccessAction; the phone text is captured when the result arrives, not
            // when the dialog closes.
            viewModel.verifyPhoneSuccess.observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    currentActivity?.dismissProgressDialog(
                        success = true,
                        onResult = verifyPhoneSuccessAction(
                            it, it.unfreezeVerifyPhoneEt.text?.toString(), result
                        )
                    )
                }
            }
            viewModel.verifyPhoneErrorShow.observe(viewLifecycleOwner) { msg: String ->
                if (msg.isNotEmpty()) {
                    val activity = currentActivity
                    if (activity != null) {
                        // This exact server message is treated as success and routes to the result
                        // screen with succeedType 2, unlike succeedType 0 used for an already
                        // activated account.
                        if (msg == "冻结激活请求已经提交") {
                            activity.dismissProgressDialog(success = true, onResult = {
                                findNavController().navigate(
                                    R.id.unfreezeVerifyPhoneToResult, bundleOf(
                                        "succeedType" to 2
                                    )
                                )
                            })
                        } else {
                            activity.dismissProgressDialog(success = false, onResult = {
                                currentActivity?.let { current ->
                                    val builder = BaseAlertDialog.AlertDialogBuilder()
                                    builder.title = "提示"
                                    builder.message = msg
                                    builder.positiveText = "知道了"
                                    // Clearing the message matters because LiveData redelivers its
                                    // last value to a new observer, and the isNotEmpty check then
                                    // skips the stale error.
                                    builder.onPositiveClick = {
                                        viewModel.verifyPhoneErrorShow.value = ""
                                    }
                                    current.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                                        .show(current, builder)
                                }
                            })
                        }
                    }
                }
            }
        }
        this.binding?.also {
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable gives null != true, which enables the button; empty text
                    // gives false and disables it.
                    it.unfreezeVerifyPhoneNext.isEnabled = s?.isEmpty() != true
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {

                }
            }
            it.unfreezeVerifyPhoneEt.addTextChangedListener(textWatcher)
        }
        KeyboardUtils.showSoftInput(etPhoneNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentUnfreezeVerifyPhoneBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.unfreezeVerifyPhoneNext -> {
                val binding = this.binding ?: return
                KeyboardUtils.hideSoftInput(requireActivity())
                val activity = currentActivity ?: return
                // Validation runs on the displayed code joined with the typed number, e.g. "0086"
                // + "13812345678" = "008613812345678", which matches the default pattern, while a
                // number starting with 12 fails the [3-9] class.
                val inputCountryCode = binding.tvPhoneCode.text.toString()
                val input = binding.unfreezeVerifyPhoneEt.text.toString()
                if (!Pattern.matches(
                        regex, inputCountryCode + input
                    )
                ) {
                    Toast.makeText(requireContext(), "手机号格式不正确", Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog shown here is dismissed by the success or error observer once the
                // task reports back.
                activity.showProgressDialog(true)
                // Leading zeros are removed, so "0086" becomes "86" and the number sent is
                // "8613812345678".
                val inputCountryCodeNew =
                    inputCountryCode.replaceFirst("^0+".toRegex(), "")
                val inputNumber = inputCountryCodeNew + input
                // When only a bound phone is known, empty email and password are sent and the task
                // key carries the bound phone; otherwise the credentials are sent and the key
                // carries the email.
                if (viewModel.email.isEmpty() && viewModel.password
                        .isEmpty() && viewModel.boundPhone.isNotEmpty()
                ) {
                    val asyncProxy = AccountActionListener.getInstance3()
                    val body = viewModel.boundPhone
                    asyncProxy.execute2(
                        UnfreezeVerifyPhoneFMAT(
                            "", "", inputNumber,
                            TaskKey("unfreezeVerifyPhone", body), asyncProxy
                        )
                    )
                } else {
                    val asyncProxy = AccountActionListener.getInstance3()
                    val email = viewModel.email
                    val pwd = viewModel.password
                    asyncProxy.execute2(
                        UnfreezeVerifyPhoneFMAT(
                            email, pwd, inputNumber,
                            TaskKey("unfreezeVerifyPhone", email), asyncProxy
                        )
                    )
                }
            }
            R.id.tv_phone_code, R.id.iv_phone_code -> {
                binding?.let { b ->
                    try {
                        // The keyboard is hidden before the bottom sheet opens.
                        WindowInsetsControllerCompat(
                            requireActivity().window, requireActivity().window.decorView
                        ).hide(WindowInsetsCompat.Type.ime())
                        if (list.isNullOrEmpty()) {
                            val input = StreamUtils.readString(
                                MailApp.getInstance().assets.open("FeHelper.json"),
                                StandardCharsets.UTF_8
                            )
                            list = Gson().fromJson(input,
                                object : TypeToken<List<CountryCodeModel>>() {}.type)
                        }
                        val items = mutableListOf<BaseBottomSheetDialog.LinearItem>()
                        list?.forEach {
                            // Item key is "<country code>_<number pattern>"
                            items += BaseBottomSheetDialog.LinearItem(
                                key = "${it.country_code}_${it.pattern}",
                                titleText = it.local.zh_CN
                            )
                        }
                        val builder = BaseBottomSheetDialog.Builder(
                            "phoneCodeDialog"
                        ).also {
                            it.linearItems = items
                            it.autoDismiss = true
                            // substringBefore and substringAfter both split at the first "_", so a
                            // pattern that itself contains "_" is kept whole; picking an item
                            // changes both the shown code and the pattern that the next submit
                            // uses.
                            it.itemClickListener = { item ->
                                b.tvPhoneCode.text = item.key.substringBefore("_")
                                regex = item.key.substringAfter("_")
                            }
                        }
                        (requireActivity() as SMBaseActivity).dialogHelper.getHelper(BaseBottomSheetDialog.BottomSheetType::class.java)
                            .show(requireActivity(), builder)
                    } catch (e: Throwable) {

                    }
                }
            }
            R.id.changeDefaultPhoneNumber -> {
                // At least one account name is needed to build the token, so nothing happens when
                // both are empty.
                if (viewModel.primaryAccount
                        .isEmpty() && viewModel.secondaryAccount
                        .isEmpty()
                ) return
                lifecycleScope.launch {
                    try {
                        // The primary account is preferred; the secondary is used only when the
                        // primary is empty.
                        val firstLine =
                            viewModel.primaryAccount.ifEmpty { viewModel.secondaryAccount }
                        // The chosen account name is RSA-encrypted with the embedded public key,
                        // and the result is formatted into the token query parameter of the page
                        // URL.
                        val url = String.format(
                            "https://security.example/mobile/index?entry=freemail&token=%s",
                            RsaCrypto.encrypt(
                                RsaCrypto.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwUiNEhSE1xG+hlQn+JNUSSpu4q/aIkdFPu9RtIFXZUAT+YFZxzDqNlh6bNg/LBA/KlLay8SNv0ce04oxqLSky9IW7F7aHiECDDdOPCNeDio6a3fzrbsw0aw4EQoIocmPhzYsoEzMuJQEi/c6fRirif3jcQf96BdyBdAGcywAKAwIDAQAB"),
                                firstLine
                            )
                        )
                        startActivity(
                            CommonWebViewActivity.createIntent(
                                requireContext(),
                                getString(R.string.settings_bind_mobile),
                                url,
                                -2L,
                                false
                            )
                        )
                    } catch (e: Throwable) {

                    }
                }
            }
        }
    }

    /**
     * Returns a lambda that dismissProgressDialog calls once the dialog closes, so navigation
     * happens only after the progress UI is gone.
     */
    private fun verifyPhoneSuccessAction(
        binding: FragmentUnfreezeVerifyPhoneBinding,
        phone: String?,
        fmUnfreezeVerifyPhone: FMUnfreezeVerifyPhone
    ) =
        { _: LottieProgressDialog? ->
            val inputCountryCode =
                binding.tvPhoneCode.text.replaceFirst("^0+".toRegex(), "")
            if (phone != null) {
                viewModel.phone = phone
                viewModel.phoneCode = inputCountryCode
            }
            if (fmUnfreezeVerifyPhone.account_actived) {
                findNavController().navigate(
                    R.id.unfreezeVerifyPhoneToResult, bundleOf(
                        "succeedType" to 0
                    )
                )
            } else {
                findNavController().navigate(R.id.unfreezeVerifyPhoneToSmsCode)
            }
            viewModel.verifyPhoneSuccess.value = null
        }


}
