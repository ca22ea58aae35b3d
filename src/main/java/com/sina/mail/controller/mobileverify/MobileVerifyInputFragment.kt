/*
 * Collects a phone number, checks it against a country-specific pattern and asks the host activity
 * to request a verification code. Depending on the reply, it stacks either an upstream-SMS or a
 * downstream-SMS fragment on top of itself. The host must be a BaseActivity that implements
 * MobileVerifyProxy; onAttach stores it as proxy, which supplies reqCode, the container id and a
 * hook run before each switch. The "bound" argument read in onCreate picks which layout and input
 * field are used, both in onCreateView and when verifying. Tapping the phone code opens a bottom
 * sheet of country codes; picking one replaces both the shown prefix and the phoneRegex used by
 * the next verification.
 */
package com.sina.mail.controller.mobileverify

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.MailApp
import com.sina.mail.controller.paidservices.unfreeze.CountryCodeModel
import com.sina.mail.core.utils.StreamUtils
import com.sina.mail.databinding.ActivityLoginVerifyPhoneBinding
import com.sina.mail.free.R
import kotlinx.coroutines.launch
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class MobileVerifyInputFragment : BaseFragment(), View.OnClickListener {

    private var binding: ActivityLoginVerifyPhoneBinding? = null
    /**
     * Stays null when the fragment has no arguments; every check compares it with true, so null
     * behaves as unbound.
     */
    private var isBound: Boolean? = null
    private var proxy: MobileVerifyProxy? = null
    private var countryCodes: List<CountryCodeModel>? = null
    /**
     * Matched against prefix text plus number, not the number alone; the default accepts 0086
     * followed by an 11-digit number starting 13 to 19. It is replaced by the pattern of whichever
     * country the user picks.
     */
    private var phoneRegex: String = "^00861[3-9]\\d{9}$"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both checks throw during attach, so a wrong host fails at once rather than later when
        // proxy or dialogHelper is first used.
        if (context !is BaseActivity) {
            throw RuntimeException("$context must extend BaseActivity")
        }
        if (context !is MobileVerifyProxy) {
            throw RuntimeException("$context must implement MobileVerifyProxy")
        }
        proxy = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after detach.
        proxy = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding exists only between onCreateView and onDestroyView; onClick and the country
        // picker listener reach it through null checks.
        binding = null
    }

    override fun onClick(view: View) {
        // Clicks that arrive after the view is destroyed are ignored.
        val myBinding = binding ?: return
        when (view.id) {
            R.id.btnVerify -> {
                val codePrefix = myBinding.phoneCodeText.text.toString()
                val mobileNumber = if (isBound == true) {
                    myBinding.regEmailPrefixInput.text.toString()
                } else {
                    myBinding.unRegEmailPrefixInput.text.toString()
                }
                // For example, prefix 0086 with 13812345678 gives 008613812345678, which matches
                // the default pattern; a 10-digit number would fail and only show the toast.
                if (!Pattern.matches(phoneRegex, codePrefix + mobileNumber)) {
                    showToast("手机号格式不正确")
                } else {
                    // Leading zeros of the prefix are dropped before joining, so 0086 and
                    // 13812345678 become 8613812345678. That form is passed to reqCode and to the
                    // next fragment.
                    var mobile = codePrefix.replace(Regex("^0+"), "")
                    mobile += mobileNumber
                    proxy?.let { p ->
                        lifecycleScope.launch {
                            // Loading stays visible while the suspending request runs, and
                            // dismissLoading is told whether it succeeded.
                            showLoading(true)
                            val r = p.reqCode(mobile)
                            dismissLoading(success = r.isSuccess)
                            if (r.isFailure) {
                                // 请求接口失败
                                val msg = r.exceptionOrNull()?.message ?: ""
                                BaseAlertDialog.AlertDialogBuilder().apply {
                                    title = "操作失败"
                                    // Falls back to a generic retry message when the exception has
                                    // no message.
                                    message = msg.ifEmpty { "请稍后重试" }
                                    positiveRes = R.string.know
                                }.let {
                                    (activity as? BaseActivity)?.let { act ->
                                        act.dialogHelper.getHelper(BaseAlertDialog.AlertType::class.java)
                                            .show(act, it)
                                    }
                                }
                            } else {
                                // 开始检测结果
                                val d = r.getOrNull() ?: return@launch
                                // True leads to MobileVerifyUpSmsFragment, which needs the number
                                // and message text from the reply; false leads to
                                // MobileVerifyDownSmsFragment, which gets only the mobile.
                                if (d.uploadSms) {
                                    // 上行
                                    if (d.uploadNumber.isNullOrEmpty()) {
                                        // If either field is empty, the flow stops with a toast
                                        // and no fragment is switched in.
                                        showToast("接口数据无效")
                                        return@launch
                                    }
                                    if (d.uploadMsg.isNullOrEmpty()) {
                                        showToast("接口数据无效")
                                        return@launch
                                    }
                                    val ft = activity?.supportFragmentManager?.beginTransaction() ?: return@launch
                                    // onBeforeFragmentSwitch runs while the add arguments are
                                    // evaluated, after the new fragment is built but before it is
                                    // added or committed.
                                    ft.add(
                                        proxy!!.getFragmentContainerId(),
                                        MobileVerifyUpSmsFragment.newInstance(mobile, d.uploadNumber, d.uploadMsg)
                                            .also { proxy!!.onBeforeFragmentSwitch() },
                                        "upVerify"
                                    )
                                    ft.addToBackStack(null)
                                    // The coroutine may resume after the activity has saved its
                                    // state, where a plain commit would throw; this commit allows
                                    // that, but the transaction can be lost on restore.
                                    ft.commitAllowingStateLoss()
                                } else {
                                    // 下行
                                    val ft = activity?.supportFragmentManager?.beginTransaction() ?: return@launch
                                    ft.add(
                                        proxy!!.getFragmentContainerId(),
                                        MobileVerifyDownSmsFragment().apply {
                                            // The downstream fragment receives the normalized
                                            // mobile under the key "mobile".
                                            arguments = Bundle().apply {
                                                putString("mobile", mobile)
                                            }
                                        }.also { proxy!!.onBeforeFragmentSwitch() },
                                        "downVerify"
                                    )
                                    // Same back-stack handling as the upstream branch, so popping
                                    // removes the added fragment and shows this input screen
                                    // again.
                                    ft.addToBackStack(null)
                                    ft.commitAllowingStateLoss()
                                }
                            }
                        }
                    }
                }
            }

            R.id.iv_phone_code, R.id.tv_phone_code -> {

                (activity as? BaseActivity)?.let { act ->
                    runCatching {
                        // The keyboard is hidden before the sheet opens. The whole block runs
                        // inside runCatching, so any failure here, in reading the asset or in
                        // parsing, ends quietly with no dialog.
                        WindowInsetsControllerCompat(act.window, act.window.decorView).hide(WindowInsetsCompat.Type.ime())

                        // The asset is parsed only until a non-empty list is cached; an empty
                        // result is read again on the next tap.
                        if (countryCodes.isNullOrEmpty()) {
                            val s = StreamUtils.readString(
                                MailApp.getInstance().assets.open("FeHelper.json"),
                                StandardCharsets.UTF_8
                            )
                            val listType = object : TypeToken<List<CountryCodeModel>>() {}.type
                            countryCodes = Gson().fromJson(s, listType)
                        }

                        // Each item's key packs the phone code and its number regex; the title is
                        // the Chinese country name and the last value is the phone code.
                        val items = ArrayList<BaseBottomSheetDialog.LinearItem>().apply {
                            countryCodes?.forEach { countryCode ->
                                add(
                                    BaseBottomSheetDialog.LinearItem(
                                        "${countryCode.country_code}_${countryCode.pattern}", countryCode.local.zh_CN, 0, countryCode.country_code
                                    )
                                )
                            }
                        }

                        // A picked key is split at its first underscore. The part before it
                        // becomes the prefix text and everything after it becomes phoneRegex, so a
                        // regex may itself contain underscores.
                        BaseBottomSheetDialog.Builder("phoneCodeDialog").apply {
                            linearItems = items
                            // key has the form "<phone code>_<number regex>"
                            itemClickListener = {
                                binding?.phoneCodeText?.text = it.key.substringBefore('_')
                                phoneRegex = it.key.substringAfter('_')
                            }
                        }.let {
                            act.dialogHelper.getHelper(BaseBottomSheetDialog.BottomSheetType::class.java)
                                .show(act, it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean returns false when "bound" is absent from the bundle; only a missing bundle
        // leaves isBound null.
        arguments?.let { b ->
            isBound = b.getBoolean("bound")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivityLoginVerifyPhoneBinding.inflate(inflater, container).also { binding = it }
        // The root background is set to the theme's colorSurface, resolved for the current
        // context.
        val color = ThemeUtils.resolveColor(com.meishu.sdk.R.attr.colorSurface, requireContext())
        val root = b.root.apply {
            setBackgroundColor(color)
        }
        b.backButton.apply {
            // The back button is hidden here, although it is still given this fragment as its
            // click listener below.
            visibility = View.GONE
        }
        // 初始状态
        val bound = isBound == true
        val bindingLayout = b.bindingLayout
        val unBindingLayout = b.unBindingLayout
        // When bound, bindingLayout is shown and regEmailPrefixInput is read; otherwise
        // unBindingLayout and unRegEmailPrefixInput are used, matching the field onClick reads.
        if (bound) {
            unBindingLayout.visibility = View.GONE
            bindingLayout.visibility = View.VISIBLE
        } else {
            unBindingLayout.visibility = View.VISIBLE
            bindingLayout.visibility = View.GONE
        }

        b.phoneCodeText.setOnClickListener(this)
        b.phoneCodeImage.setOnClickListener(this)
        b.verifyButton.setOnClickListener(this)
        b.backButton.setOnClickListener(this)

        // Each input gets its own watcher, and each watcher is given the binding and this
        // fragment.
        b.regEmailPrefixInput.addTextChangedListener(PhoneTextWatcher(b, this))
        b.unRegEmailPrefixInput.addTextChangedListener(CodeTextWatcher(b, this))
        return root
    }

    /**
     * Groups a mobile number with the upstream-SMS flag and its optional message and target
     * number.
     */
    data class VerifyParam(
        val mobile: String,
        val uploadSms: Boolean,
        val uploadMsg: String?,
        val uploadNumber: String?,
    )
}
