/*
 * Runs the mail sign-in screen: it autocompletes the address from the known operator domains,
 * checks consent and fields, then starts the login and waits for its outcome on EventBus.
 * bindViews wires the views, the privacy text and one shared click listener, and initActivity
 * builds the suggestion adapter, reads the jump type and registers for events. attemptLogin
 * validates the input, matches the domain against the operators, shows a progress dialog and
 * launches performLogin. onAccountEvent matches the result to loginEmail, then either leaves
 * through jumpAfterLogin or shows showLoginError. Renewal and phone-check screens feed back
 * through onActivityResult, which calls attemptLogin again.
 */
package com.sina.mail.controller.login

import android.util.Patterns
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.textfield.TextInputLayout
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.databinding.ActivityLoginBinding
import com.sina.mail.databinding.ItemLoginOptionBinding
import com.sina.mail.databinding.ItemLoginOptionBindingImpl
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dao.ImapConfig
import com.sina.mail.model.dao.SmtpConfig
import com.sina.mail.model.dvo.SMException
import com.sina.scanner.Scanner
import com.umeng.analytics.MobclickAgent

import app.keyboard.KeyboardViewHolder
import app.keyboard.KeyboardVisibilityChanged
import app.shape.setDefaultCaptionCornerRadius
import app.shape.setDefaultSquareCornerRadius
import app.util.common.CommonUtils
import app.util.common.setViewMargins
import app.ui.MessageListIntents
import app.privacy.ui.PrivacyDialogHelper
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.account.SettingsMenuBuilder
import app.mail.net.OperatorConfigLoader
import app.event.TextEvent
import app.event.PlainResultEvent
import app.login.animation.LoginAnimationCallback
import app.login.animation.LoginClickListener
import app.login.animation.LoginDelayedRunnable
import app.login.animation.LoginEditorActionListener
import app.login.animation.LoginFocusChangeListener
import app.login.animation.LoginInputConsumer
import app.login.animation.LoginLayoutController
import app.login.animation.LoginLayoutRunnable
import app.login.animation.LoginScanResultHandler
import app.login.animation.PrivacyClickableSpan
import app.login.animation.TosClickableSpan
import permissions.dispatcher.PermissionUtils

import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : SMBaseActivity(), TextWatcher {

    /**
     * Inflated on first access, which is createContentView returning its root, so every later
     * binding use shares that one view tree.
     */
    val binding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View? {
        return binding.root
    }

    /**
     * Set by attemptLogin while a login runs; onAccountEvent reports the result to it and then
     * clears it, so a later event doesn't reuse a finished dialog.
     */
    var progressDialog: LottieProgressDialog? = null

    override fun bindViews(state: Bundle?) {
        super.bindViews(state)
        LoginLayoutController(this, object : LoginAnimationCallback {

            // Cursors stay hidden while the keyboard animates and come back in onEnd or onCancel;
            // a closing keyboard also hides the suggestion list.
            override fun onStateChange(viewHolder: KeyboardViewHolder, event: KeyboardVisibilityChanged) {
                binding.etLoginEmail.isCursorVisible = false
                binding.etLoginPwd.isCursorVisible = false
                if (!event.visible) {
                    setOptionListVisible(false)
                }
            }

            override fun onProgress(progress: Float) {
                updateLogoPosition(progress)
            }

            override fun onEnd() {
                binding.etLoginEmail.isCursorVisible = true
                binding.etLoginPwd.isCursorVisible = true
            }

            override fun onCancel() {
                binding.etLoginEmail.isCursorVisible = true
                binding.etLoginPwd.isCursorVisible = true
            }
        })

        // The email extra only pre-fills the field; the close button shows only when
        // fromSettingActivity is true.
        intent.getStringExtra("email")?.let { binding.etLoginEmail.setText(it) }
        if (intent.getBooleanExtra("fromSettingActivity", false)) {
            binding.btnLoginClose.visibility = View.VISIBLE
        } else {
            binding.btnLoginClose.visibility = View.GONE
        }

        if (MailApp.getInstance().isEnterpriseVersion) {
            binding.btnLoginRegister.visibility = View.GONE
            binding.btnLoginForgetPwd.visibility = View.GONE
        }

        Glide.with(binding.ivLoginLogo)
                .load(R.mipmap.ic_launcher_1)
                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.dialogCornerRadius)))
                .into(binding.ivLoginLogo)

        // Posted so LoginLayoutRunnable runs after the root view has been laid out and its sizes
        // are known.
        rootView.post(LoginLayoutRunnable(this))
        binding.rvLoginOptionList.setLayoutManager(LinearLayoutManager(this))
        binding.rvLoginOptionList.setHasFixedSize(true)
        binding.rvLoginOptionList.itemAnimator = null
        // One-pixel divider lines between the address suggestions.
        binding.rvLoginOptionList.addItemDecoration(HorizontalDividerItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
            colorResId(R.color.divider)
            size(1)
        }))
        // The activity is its own TextWatcher, so afterTextChanged drives the suggestion list;
        // setAccountText detaches it around programmatic edits.
        binding.etLoginEmail.addTextChangedListener(this)
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(LoginFocusChangeListener(this))
        binding.etLoginPwd.setOnEditorActionListener(LoginEditorActionListener(this))

        // A single listener serves every button and tells them apart by the clicked view.
        val onClick = LoginClickListener(this)
        binding.btnLoginClose.setOnClickListener(onClick)
        binding.btnLoginClose.setOnClickListener(onClick)
        binding.btnLoginFeedback.setOnClickListener(onClick)
        binding.btnLoginForgetPwd.setOnClickListener(onClick)
        binding.btnLoginSubmit.setOnClickListener(onClick)
        binding.btnLoginRegister.setOnClickListener(onClick)
        binding.btnLoginScan.setOnClickListener(onClick)
        binding.btnLoginWeibo.setOnClickListener(onClick)

        setDefaultSquareCornerRadius(binding.btnLoginClose)
        setDefaultSquareCornerRadius(binding.btnLoginForgetPwd)
        setDefaultSquareCornerRadius(binding.btnLoginFeedback)
        setDefaultCaptionCornerRadius(binding.btnLoginWeibo)
        setDefaultCaptionCornerRadius(binding.btnLoginScan)

        val tosTitle = getString(R.string.protocol_tos_title)
        val privacyTitle = getString(R.string.protocol_privacy_policy_title)
        // The length of the fixed six-character suffix appended after the privacy title, used to
        // end the privacy span before it.
        val nameLength = 6
        val privacyStr = SpannableStringBuilder().apply {
            append("我已阅读并接受")
            append(tosTitle)
            // The span starts at 7, the length of the fixed prefix before tosTitle. For a
            // four-character tosTitle it covers 7..11.
            setSpan(TosClickableSpan(this@LoginActivity, tosTitle),
                    7,
                    7 + tosTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("和")
            append(privacyTitle)
            append("中的全部条款")
            // The start skips the prefix, tosTitle and the one-character joiner; the end drops the
            // six-character suffix. With four-character titles the text is 7+4+1+4+6 = 22 long and
            // the span covers 12..16, exactly privacyTitle.
            setSpan(PrivacyClickableSpan(this@LoginActivity, privacyTitle),
                    7 + tosTitle.length + 1,
                    this.length - nameLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.loginPrivacyProtocolContent.text = privacyStr
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        binding.loginPrivacyProtocolContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Stays null in the enterprise build, so every optionAdapter?. call becomes a no-op there.
     */
    var optionAdapter: SimpleDataBindingListAdapter<String, ItemLoginOptionBinding>? = null

    /**
     * initActivity overwrites this default with the k_jump_type extra, which can be null;
     * jumpAfterLogin only treats typeJumpNothing specially.
     */
    var jumpType: String? = "typeJumpListDefault"

    override fun initActivity(savedInstanceState: Bundle?) {
        if (!MailApp.getInstance().isEnterpriseVersion) {
            // Each suggestion row gets a LoginInputConsumer as its click listener; onBind sets the
            // text and flushes the binding at once so recycled rows show the new value
            // immediately.
            optionAdapter = SimpleDataBindingListAdapter<String, ItemLoginOptionBinding>(
                    typedLayoutId = { R.layout.item_login_option },
                    onCreateBinding = { view, _ ->
                        ItemLoginOptionBindingImpl(null, view).apply {
                            setClickListener(LoginInputConsumer(
                                    this@LoginActivity))
                        }
                    },
                    onBind = { binding, text, _, _ ->
                        binding.setText(text)
                        binding.executePendingBindings()
                    }
            )
            binding.rvLoginOptionList.adapter = optionAdapter
        }
        jumpType = intent.getStringExtra("k_jump_type")
        // Guarded so a second call doesn't register twice; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // When the privacy protocol isn't accepted yet, the dialog is shown and a first-show
        // preference is stored.
        if (!SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted) {
            PrivacyDialogHelper().showPrivacyDialog(this)
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "permissionFirstShowByNewUser", true)
        }

    }

    override fun afterTextChanged(s: Editable?) {
        // Spaces are removed and case is lowered so the suggestions compare against the same form
        // getEmailInput returns.
        val account = s?.toString()?.replace(" ", "")?.lowercase(Locale.getDefault()) ?: ""

        if (account.isEmpty()) {
            setOptionListVisible(false)
            return
        } else {
            setOptionListVisible(true)
            val prefix = Regex("@").split(account, 2)[0]
            var filterList: MutableList<String>? = null
            for (operator in operators) {
                val option = "$prefix@${operator.domain}"
                if (option.startsWith(account)) {
                    if (filterList == null) {
                        filterList = ArrayList()
                    }
                    filterList.add(option)
                }
            }
            // filterList stays null when no option matches, so null is submitted in that case.
            optionAdapter?.submitList(filterList)
        }
    }

    /**
     * Hides the keyboard and shows a toast that names both document titles when the consent box is
     * unchecked; login stops until it is checked.
     */
    fun checkPrivacyAccepted(): Boolean {
        val tosTitle = getString(R.string.protocol_tos_title)
        val privacyTitle = getString(R.string.protocol_privacy_policy_title)
        if (!binding.loginCheckBox.isChecked) {
            CommonUtils.hideKeyboardForActivity(this)
            showToast(getString(R.string.login_privacy_agree, tosTitle, privacyTitle))
            return false
        }
        return true
    }

    fun attemptLogin() {
        if (!checkPrivacyAccepted()){
            return
        }
        val email = getEmailInput()
        // Writes the normalized address back without triggering afterTextChanged, so the field
        // shows what is actually used.
        setAccountText(email)
        binding.tilLoginEmail.run {
            // Email is checked for emptiness, address format and an existing account with the same
            // address; each failure also records a login_fail analytics event.
            if (!validateField(email, FIELD_EMPTY or FIELD_FORMAT, getString(R.string.email), this)) {
                MobclickAgent.onEvent(this@LoginActivity, "login_fail", "登录失败数")
                return
            }
        }

        val password = getPassword()
        binding.tilLoginPwd.run {
            // validateField has no separate FIELD_PWD branch, so with these flags only the empty
            // check applies and any nonempty password passes.
            if (!validateField(password, FIELD_EMPTY or FIELD_PWD, getString(R.string.pwd), this)) {
                MobclickAgent.onEvent(this@LoginActivity, "login_fail", "登录失败数")
                return
            }
        }

        loginEmail = email
        val splitArr: List<String> = email.split("@")
        // Format validation has already passed here, so the split normally yields the local part
        // and the domain.
        if (splitArr.size < 2) return else {

            val sEmail = splitArr.get(0)
            var suffix = splitArr[1]

            if (MailApp.getInstance().isEnterpriseVersion) {
                // The enterprise build ignores the typed domain and always uses this one
                // operator's settings.
                suffix = "sinanet.com"
            }

            // The first operator whose domain equals the suffix wins. If none matches, the loop
            // ends and the field shows the unsupported-mailbox error.
            for (operator in operators) {
                if (suffix == operator.domain) {
                    val imapConfig = ImapConfig(
                            null,
                            operator.displayName,
                            email,
                            operator.imapHost,
                            operator.imapSslPort,
                            true,
                            password
                    )
                    val httpConfig = HttpConfig(null, email, 0, password, "", 80, true)
                    val smtpConfig = SmtpConfig(
                            null,
                            email,
                            operator.smtpHost,
                            operator.smtpSslPort,
                            true,
                            password
                    )
                    val progressBuilder = LottieProgressDialog.Builder("doLogin").apply {
                        cancelable = false
                        tipsRes = R.string.please_wait_for_loading
                    }
                    // The dialog stays open and non-cancelable until onAccountEvent gives it a
                    // result.
                    progressDialog = dialogHelper.getHelper(LottieProgressDialog.Launcher::class.java).show(this, progressBuilder)
                    // Every mailbox signs in through MailCore (performLogin): the app's own service
                    // by its API, others by IMAP; the start and the inbox read the accounts it stores.
                    lifecycleScope.launch { performLogin(email, password) }
                    // The keyboard is hidden and the method returns right away; the outcome
                    // arrives later as a bindAccountCompleted event.
                    hideKeyboard()
                    return

                }
            }
            binding.tilLoginEmail.error = "暂不支持这款邮箱"
            return

        }
    }

    override fun onPause() {
        // Moves focus off the input fields to the root view before the activity pauses.
        rootView.requestFocus()
        super.onPause()
    }

    fun getEmailInput(): String {
        // Normalized like afterTextChanged, with spaces removed and case lowered, giving an empty
        // string when the field has no text.
        return binding.etLoginEmail?.text?.toString()?.replace(" ", "")?.lowercase(Locale.getDefault()) ?: ""

    }

    fun getPassword(): String {
        // The password is taken as typed, so spaces and case are kept.
        return binding.etLoginPwd?.text?.toString() ?: ""
    }

    /**
     * The address of the login in progress; onAccountEvent ignores results for any other address.
     */
    var loginEmail: String? = null
    /**
     * Operators and existing accounts (MailCore's) are loaded once, when the activity is constructed. Accounts
     * added later are not seen by validateField until the activity is recreated.
     */
    val operators = OperatorConfigLoader.getInstance().operators
    /**
     * runBlocking makes construction wait until loadAll returns on the IO dispatcher.
     */
    val existingAccounts = runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }

    /**
     * With typeJumpNothing the screen simply closes. Otherwise it opens the message list for the
     * address with CLEAR_TOP and finishes even if no intent could be built, after showing a toast.
     */
    fun jumpAfterLogin(email: String?) {
        if ("typeJumpNothing" == jumpType) {
            finish()
        } else {
            val intentX = MessageListIntents.createListIntent(this, email)
            if (intentX != null) {
                intentX.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                launchActivity(intentX, 0)
            } else {
                Toast.makeText(this, "跳转失败，请重试", Toast.LENGTH_SHORT).show()
            }
            finish()
        }

    }

    /**
     * Bit flags combined with or; 0x0003 requests both the empty and the format check.
     */
    val FIELD_EMPTY = 0x0001
    val FIELD_FORMAT = 0x0002
    val FIELD_PWD = 0x0004

    fun validateField(text: String, flags: Int, fieldName: String, inputLayout: TextInputLayout): Boolean {
        // No flags means nothing to check. Otherwise the first matching case in the when gives the
        // error.
        if (flags == 0) return true

        val error: String? = when {
            ((flags and FIELD_EMPTY) == FIELD_EMPTY) && text.isEmpty() -> "请输入${fieldName}"
            ((flags and FIELD_FORMAT) == FIELD_FORMAT) -> when {
                // 判断已有账户中是否存在当前准备登录的账户
                Patterns.EMAIL_ADDRESS.matcher(text).matches() -> existingAccounts.find {
                    it.email == text
                }?.run { "该邮箱已经登录过了" }
                else -> "请输入正确的${fieldName}"
            }
            else -> null
        }

        // A failure writes its message to the TextInputLayout and returns false; on success this
        // method leaves the layout's error as it was.
        if (error != null) {
            inputLayout.error = error
            return false
        } else {
            return true
        }
    }

    var topOverride: Int? = null
    /**
     * 动态更新logo位置
     */
    fun updateLogoPosition(progress: Float) {
        // The logo is centered in the space above the feedback button. At progress 0, topOverride
        // replaces the live top if both are set and differ.
        var titleTop = binding.btnLoginFeedback.top

        // 进度为0时使用记录的顶部位置
        topOverride?.let { override ->
            titleTop = if (progress == 0f && titleTop != override) override else titleTop

        }

        // For a titleTop of 300 and a logo height of 120 the margin is 90; a negative result such
        // as -10 is clamped to 0.
        val margin = (titleTop - binding.ivLoginLogo.height) / 2
        binding.ivLoginLogo.setViewMargins(null, null, null, if (margin >= 0) margin else 0)
    }

    /**
     * 设置账户输入框内容，不回调文本变化监听
     */
    fun setAccountText(text: String) {
        // Returning early keeps the cursor where it is when the text is already equal.
        if (binding.etLoginEmail.text?.toString() == text) {
            return
        }
        // Detaching the watcher means this edit doesn't open the suggestion list.
        binding.etLoginEmail.removeTextChangedListener(this)
        // 输入框有光标时，更改文本后光标保持在尾部
        val hasSelection = binding.etLoginEmail.selectionStart >= 0
        binding.etLoginEmail.setText(text)
        if (hasSelection) {
            binding.etLoginEmail.setSelection(text.length)
        }
        binding.etLoginEmail.addTextChangedListener(this)
    }

    /**
     * event.title is the address that failed to sign in; three domains have an IMAP help page
     * chosen by suffix.
     */
    fun showLoginError(event: TextEvent) {
        MobclickAgent.onEvent(this, "login_fail", "登录失败数")
        val httpUrl = when {
            event.title.endsWith("qq.com") -> "http://img.mail.example/p/how_to_enable_imap/qq.html"
            event.title.endsWith("163.com") -> "http://img.mail.example/p/how_to_enable_imap/163.html"
            event.title.endsWith("126.com") -> "http://img.mail.example/p/how_to_enable_imap/126.html"
            else -> null
        }
        // An SMException contributes its localizedMessage, and the long fallback text is used when
        // that message is null or when the data is of any other type.
        val error = (if (event.data is SMException) (event.data as Exception).localizedMessage else null)
                ?: "无法验证您的邮箱账户，可能是由于邮箱或密码输入错误，或者IMAP服务没有正常开启。"
        dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                .show(this, BaseAlertDialog.AlertDialogBuilder().run {
                    setTitle("账号登录失败")
                    setMessage(error)
                    // The VIP center gets the address and password from the fields as they are
                    // when the button is tapped, not as they were at login.
                    val e = (event.data as? SMException)
                    // For SAPI_VIP_EXPIRED the dialog offers the VIP center with the typed email and
                    // password. When that screen returns RESULT_OK, onActivityResult retries the
                    // login.
                    if (e != null && e.code == SMException.SAPI_VIP_EXPIRED) {
                        setPositiveText("去续费")
                        setNegativeText(getString(R.string.close))
                        positiveListener = {
                            val email = getEmailInput()
                            val password = getPassword()
                            launchActivity(VipCenterActivity.createIntent(
                                    this@LoginActivity,
                                    VipCenterActivity.AuthKey.TempTokenByPwd(email, password)
                            ), REQC_BUY_VIP)
                        }
                    } else {
                        // The help button is added only when a help page exists for the domain;
                        // its listener opens that page in a web view.
                        positiveRes = R.string.confirm
                        if (httpUrl != null) {
                            setNegativeText("查看登录帮助")
                        }
                        negativeListener = {
                            launchActivity(CommonWebViewActivity.createIntent(this@LoginActivity, "登录帮助", httpUrl, -2L, true), 0)
                        }
                    }
                    this
                })
    }



    fun setOptionListVisible(visible: Boolean) {
        // Returns when the list is already in the requested state, so repeated calls don't
        // resubmit or toggle the button.
        if ((binding.rvLoginOptionList.visibility == View.VISIBLE) == visible) return
        if (visible) {
            binding.rvLoginOptionList.visibility = View.VISIBLE
            // INVISIBLE keeps the submit button's space while the list covers it; hiding the list
            // also clears its items.
            binding.btnLoginSubmit.visibility = View.INVISIBLE
        } else {
            binding.rvLoginOptionList.visibility = View.GONE
            optionAdapter?.submitList(null)
            binding.btnLoginSubmit.visibility = View.VISIBLE
        }
    }

    /* *************************************************************************
     * event methods
     **************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        // Runs on the main thread because it touches views and dialogs.
        when (event.eventName) {
            "bindAccountCompleted" -> {
                // Results for any address other than the current loginEmail are dropped.
                if (event.title != loginEmail) return
                if (event.success) {
                    // Outside the enterprise build, a successful add is counted by mailbox type;
                    // the first matching check picks the category.
                    if (!MailApp.getInstance().isEnterpriseVersion) {
                        when {
                            GDAccount.isQQAccount(event.title) -> {
                                MobclickAgent.onEvent(this, "setting_add_qq", "添加QQ邮箱")
                            }
                            GDAccount.isNeteaseAccount(event.title) -> {
                                MobclickAgent.onEvent(this, "setting_add_netease", "添加网易邮箱")
                            }
                            GDAccount.supportFreeMailAPI(event.title) -> {
                                MobclickAgent.onEvent(this, "setting_add_sina", "添加示例邮箱")
                            }
                            else -> {
                                MobclickAgent.onEvent(this, "setting_add_other", "添加其他邮箱")
                            }
                        }
                    }

                    // With a dialog, the jump runs through its result callback; without one,
                    // LoginDelayedRunnable runs after 200 ms.
                    progressDialog?.apply {
                        setResult(true, null) { jumpAfterLogin(loginEmail) }
                        progressDialog = null
                    } ?: run {
                        Handler().postDelayed(LoginDelayedRunnable(this), 200)
                    }
                } else {
                    // Failures go through the dialog's result callback too when there is one, and
                    // straight to showLoginError otherwise.
                    progressDialog?.apply {

                        setResult(false, null) { showLoginError(event) }
                        progressDialog = null
                    } ?: run {
                        showLoginError(event)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterEvent(event: PlainResultEvent) {
        when (event.eventName) {
            "registerSuccessFinishLoginActivity" -> {
                // A registration elsewhere closes this screen unless it is already closing.
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initActivity so the bus holds no reference after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /* *************************************************************************
     * override
     **************************************************************************/

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 7 leads to the scanner: when granted, the result handler is set before
        // Scanner.start; when denied, a dialog offers the app's settings page.
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                Scanner.setResultCallback(LoginScanResultHandler.INSTANCE)
                Scanner.start(this)
            } else {
                dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                        .show(this, BaseAlertDialog.AlertDialogBuilder().apply {
                            setTitle("权限申请")
                            messageRes = R.string.PERMISSION_REQUEST_CAMERA
                            positiveRes = R.string.permission_request_goto_setting
                            negativeRes = R.string.permission_request_cancel
                            positiveListener = {
                                val localIntent = Intent()
                                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                localIntent.data = Uri.parse("package:" + MailApp.getInstance().packageName)
                                launchActivity(localIntent, 0)
                            }

                        })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored as the paused activity before super.onCreate runs.
        if (intent.getBooleanExtra("bottomActivity", false)) {
            MailApp.getInstance().pausedActivity = this
        }
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a renewed VIP or a passed phone check (LoginVerifyPhoneActivity, 1000) the sign-in
        // runs again.
        if (requestCode == REQC_BUY_VIP || requestCode == 1000) {
            // Only RESULT_OK retries; attemptLogin reads and validates the fields again.
            if (resultCode == Activity.RESULT_OK) {
                attemptLogin()
            }
        }
    }

    companion object {
        /**
         * Shared by the renewal launch in showLoginError and its check in onActivityResult.
         */
        private const val REQC_BUY_VIP = 1007

        /**
         * The login screen. When an account is added (from the settings or the menu) it shows its
         * close button; [email] fills the address field.
         */
        @JvmStatic
        fun createIntent(context: Context, isAddAccount: Boolean = false, email: String? = null): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra("fromSettingActivity", isAddAccount)
                .putExtra("email", email)
    }
}
