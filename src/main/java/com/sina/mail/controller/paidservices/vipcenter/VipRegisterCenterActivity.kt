/*
 * Hosts the payment web page shown after an account is registered, and signs the new account in
 * automatically once registration completes. initData reads the registration model, pay link and
 * payFirst flag from the intent and builds payUrl. When payFirst is false, login starts as soon as
 * the page loads; otherwise it starts when the page script calls onMailOrderSuccess. doLogin moves
 * loginState through its values. closeFromWeb and onBackPressed read registrationDone and
 * loginState to decide between opening the message list and posting a RegisterEvent and finishing.
 */
package com.sina.mail.controller.paidservices.vipcenter

import org.greenrobot.eventbus.EventBus
import com.sina.mail.model.dao.GDAccount
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.orDefault
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.applocker.ClickDispatcher
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.core.PasswordCredential
import com.sina.mail.databinding.LayoutWebviewPayBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.account.AccountViewModel
import app.event.RegisterEvent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipRegisterCenterActivity : BaseWebViewPayActivity() {
    var registerModel: RegisterModel? = null
    var payLink: String? = null
    /**
     * Set in initData with a default of true, so it is null only before initData runs;
     * onPageLoadFinished treats null the same as true.
     */
    var payFirst: Boolean? = null
    private val viewModel by viewModels<AccountViewModel>()
    /**
     * Inflated on first access; getContainer, getPtrLayout and createContentView all read this one
     * instance.
     */
    private val binding: LayoutWebviewPayBinding by lazy { LayoutWebviewPayBinding.inflate(layoutInflater) }
    override fun getContainer(): FrameLayout {
        return binding.containerWebViewPay
    }

    override fun getPtrLayout(): PtrClassicFrameLayout {
        return binding.ptrWebViewPay
    }

    override fun getPayUrl(): String {
        return payUrl
    }

    override fun shouldDismissLoading(): Boolean {
        return false
    }

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {}

    /**
     * Set in initData to the model's email, or to an empty string; goToMessageList reads it, which
     * throws if initData has not run yet.
     */
    lateinit var registerEmail: String
    /**
     * Built in initData as payLink followed by "&pay_first=" and the flag; for example, a link
     * ending in "?id=5" with payFirst true becomes "?id=5&pay_first=true".
     */
    internal var payUrl = ""

    override fun createJsInterface(): BaseWebViewPayActivity.PayJsBridge {
        return PayJsInterface(this)
    }

    /**
     * Becomes true only through onMailOrderSuccess, or through onPageLoadFinished when payFirst is
     * false; closeFromWeb and onBackPressed use it to choose between entering the app and
     * abandoning registration.
     */
    private var registrationDone = false

    class PayJsInterface(activity: VipRegisterCenterActivity) : BaseWebViewPayActivity.PayJsBridge(activity) {

        @JavascriptInterface
        fun onMailOrderSuccess() {
            HttpLogger.getInstance().logDebug("BaseWebViewPayActivity", "JS invoke onMailOrderSuccess")
            // The reference may yield null, and the activity may be finishing or destroyed; in any
            // of these cases the call is ignored.
            val activity = activityRef.get()
            if (activity != null && activity is VipRegisterCenterActivity
                && !activity.isFinishing && !activity.isDestroyed
            ) {
                // JavascriptInterface methods run on a WebView background thread, so the flag
                // change and doLogin are posted to mainHandler, where loginState is read and
                // written.
                activity.mainHandler.post { activity.registrationDone = true;activity.doLogin() }

            }
        }

    }


    /**
     * This runs on every page load, but doLogin's state check stops a second login while one is
     * running or has succeeded; only a failed login (state 3) is retried.
     */
    override fun onPageLoadFinished() {
        if (payFirst != null) {
            if (payFirst == false) {
                registrationDone = true
                doLogin()

            }
        }
    }

    override fun getAccount(): GDAccount? {
        return null
    }

    /**
     * The app is entered only when registration is done and login succeeded; a login that is still
     * running or failed ends with the result event instead.
     */
    override fun closeFromWeb() {
        if (registrationDone && loginState == 2) {
            goToMessageList()
        } else {
            finishWithResult()
        }
    }

    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        HttpLogger.getInstance().logDebug("VipCenterPay", "onPayFailure msg:" + msg)
        showToast(msg)
    }
    override fun onOrderCreated(orderId: String, sid: String, pid: String) {}



    /**
     * 发送注册结果事件并关闭当前页面
     */
    private fun finishWithResult() {
        // Listeners receive registerModel together with the "registerResult" tag.
        EventBus.getDefault().post(RegisterEvent("registerResult", true, registerModel))
        finish()
    }

    /**
     * 登录状态 0.默认 1.登录中 2.登录成功 3.登录失败
     */
    private var loginState: Int = 0

    /**
     * 自动登陆
     */
    private fun doLogin() {

        // For example, a first call (state 0) or a retry after failure (state 3) sets state 1 and
        // goes on to authenticate; a call during state 1 only shows the loading view again; state
        // 2 does nothing.
        when (loginState) {
            0, 3 -> {
                loginState = 1
                showLoading(false, getString(R.string.login_ing))
            }
            1 -> {
                showLoading(false, getString(R.string.login_ing))
                return
            }
            else -> return
        }

        // Authentication runs only when a registerModel is present, using its email and password.
        registerModel?.apply {
            // The coroutine is tied to the activity lifecycle and is suspended while the lifecycle
            // is below CREATED.
            lifecycleScope.launchWhenCreated {
                val credential = PasswordCredential(email, password)
                // Failures come back inside the Result instead of being thrown, so both branches
                // below handle them.
                val result = viewModel.authNoThrow(credential)
                if (result.isSuccess) {
                    dismissLoading(success = true, message = "登录成功")
                    loginState = 2
                } else {
                    dismissLoading()
                    loginState = 3
                    val e = result.exceptionOrNull()
                    when {
                        // For this code, a plain prompt with the server message is shown in place
                        // of showErrorDialog, so no return-to-login option is offered.
                        e is ApiException && e.code == Constants.VM_SESSION_KICKED -> {
                            //有弹窗提示，不出现登录错误弹窗
                            val msg = e.localizedMessage.orEmpty()
                            val b = BaseAlertDialog.AlertDialogBuilder()
                            b.title = "提示"
                            b.message = msg
                            b.positiveRes = R.string.confirm
                            dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(
                                this@VipRegisterCenterActivity,
                                b
                            )
                        }
                        else -> {
                            if (e != null) {
                                showErrorDialog(this@VipRegisterCenterActivity, e.message.orDefault("登录失败"))
                            } else {
                                // When no exception is present, the generic failure text is shown.
                                showErrorDialog(this@VipRegisterCenterActivity, "登录失败")
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 自动登录成功后进入邮件列表界面
     */
    private fun goToMessageList() {
        // 确保 registerEmail 已初始化
        registerEmail
        val intent = MessageListActivity2.newIntent(this)
        // CLEAR_TOP removes any activities above an existing message list in the task; the event
        // posted after finish lets the login page close too.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        launchActivity(intent, 0)
        finish()
        //需要finish掉登录页面
        EventBus.getDefault().post(RegisterEvent("registerSuccessFinishLoginActivity", true, null))
    }


    override fun createContentView(): View {
        return binding.root
    }

    override fun onBackPressed() {

        // Back steps through the web history first, then leaves registration, and asks for
        // confirmation only when registration is not yet done.
        if (webView.canGoBack()) {
            webView.goBack()
        } else if (registrationDone) {
            lifecycleScope.launchWhenCreated {
                // Stored accounts are read on the IO dispatcher. If any exist, the message list
                // opens even when auto-login did not succeed; otherwise LoginActivity is shown.
                val accounts = withContext(Dispatchers.IO) {
                    AccountProxy.getService()
                    AccountProxy.getAllAccounts()
                }
                if (accounts.isNotEmpty()) {
                    goToMessageList()
                } else {
                    val intent = Intent(this@VipRegisterCenterActivity, LoginActivity::class.java)
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity instead
                    // of creating a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                }
            }

        } else {
            val b = BaseAlertDialog.AlertDialogBuilder()
            b.title = getString(R.string.register_break_title)
            b.message = getString(R.string.register_break_info)
            b.positiveRes = R.string.register_break
            // The abandon button is coloured with the theme's error colour; choosing it posts the
            // result and finishes, while the negative button only closes the dialog.
            b.positiveColor = theme.resolveAttrResId(com.meishu.sdk.R.attr.colorError)
            b.negativeRes = R.string.register_break_cancel
            b.positiveCallback = { finishWithResult() }
            dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(
                this,
                b
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initToolbar()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        registerModel = intent.getParcelableExtra("registerModel")
        payLink = intent.getStringExtra("payLink")
        // A missing extra is read as true, so pay-first is the default.
        payFirst = intent.getBooleanExtra("payFirst", true)
        registerEmail = registerModel?.email.orEmpty()
        payUrl = "$payLink&pay_first=$payFirst"
        // Pull-to-refresh is turned off for this page.
        getPtrLayout().isEnabled = false
        // All fields are filled before updateData(), and getUrl2() reads payUrl.
        updateData()
    }




    private fun initToolbar() {
        val toolbar = this.toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener(ClickDispatcher(this, 2))
            title = getString(R.string.settings_vip_center)
        }


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    object Constants {

        const val VM_SESSION_KICKED = 11589

    }
    companion object {
        /**
         * The dialog's confirm button only closes it, while "返回登录页面" posts the registerResult
         * event and finishes the activity.
         */
        fun showErrorDialog(context: VipRegisterCenterActivity, msg: String) {
            context.apply {
                val b = BaseAlertDialog.AlertDialogBuilder()
                b.title = "账号登录失败"
                b.message = msg
                b.positiveRes = R.string.confirm
                b.negativeText = "返回登录页面"
                b.negativeListener = {
                    finishWithResult()
                }
                dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this,b)
            }
        }
    }

}
