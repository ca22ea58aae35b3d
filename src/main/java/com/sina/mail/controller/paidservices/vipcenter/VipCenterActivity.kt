/*
 * Shows a VIP center web page for one mail account inside a WebView and lets the user switch among
 * VIP accounts. initData reads an AuthKey from the intent and passes it to showData. showData
 * loads the VIP account list for the toolbar and resolves a page URL through requestUrl or
 * requestTempTokenUrl on the IO dispatcher. It then stores currentUrl, accountEmail and authKey
 * and calls updateData, so the base class loads what getPayUrl returns. The JsBridge lets page
 * scripts trigger a settings refresh or a temporary-token reload, and each of its calls does
 * nothing once the activity is finishing or destroyed.
 */
package com.sina.mail.controller.paidservices.vipcenter

import com.sina.mail.model.dao.GDAccount
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.compose.ComposeSwitchClickListener
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.databinding.LayoutWebviewPayBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RequestTempTokenUnLoginFMAT
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.newcore.auth.RobotCheckActivity
import com.sina.mail.util.TextHelper
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipCenterActivity : BaseWebViewPayActivity() {

    companion object IntentFactory {

        private val allowWeb = listOf(
            "history",
            "privacy_policy.html",
            "service_license.html",
        )

        /**
         * Stores the key under the "authKey" extra, the same name initData reads back with
         * getParcelableExtra, so AuthKey has to be Parcelable.
         */
        @JvmStatic
        fun createIntent(context: Context, authKey: AuthKey): Intent {
            return Intent(context, VipCenterActivity::class.java).apply {
                putExtra("authKey", authKey)
            }
        }
    }

    /**
     * Pairs a page URL with the email it belongs to. On the connect-code route the email comes
     * from the server reply and is empty when the reply has none.
     */
    class PayUrlResult(
        val url: String,
        val email: String
    )

    private val binding by lazy { LayoutWebviewPayBinding.inflate(layoutInflater) }

    private lateinit var authKey: AuthKey

    override fun getContainer(): FrameLayout = binding.containerWebViewPay

    private val accountViewModel by viewModels<AccountViewModel>()

    /**
     * Set only after a URL request succeeds, and empty until then. getPayUrl returns it, and
     * onBackPressed falls back to it while the WebView has no URL of its own.
     */
    private var currentUrl = ""
    /**
     * Email of the account on screen. The picker uses it to mark the current entry, and both
     * JsBridge refresh calls pass it to refreshSetting.
     */
    private var accountEmail = ""


    override fun onUrlChanged() {
        // ignore
    }

    /**
     * This screen hands the base class no GDAccount. The account is tracked by accountEmail
     * instead, which is why the pay callbacks below ignore their account argument.
     */
    override fun getAccount(): GDAccount? = null

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {
        // ignore
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {
        // ignore
    }

    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        HttpLogger.getInstance().logDebug("VipCenterPay", "onPayFailure $accountEmail msg:$msg")
        showToast(msg)
    }

    override fun shouldDismissLoading(): Boolean {
        return false
    }

    override fun closeFromWeb() {
        // Finishing is queued on mainHandler instead of running inline, so it happens on the main
        // thread's message queue.
        mainHandler.post(SetResultAndFinish(this))
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * On the renew page, the page's own leave hook decides whether back may proceed. Any other URL
     * uses the normal back behaviour.
     */
    override fun onBackPressed() {
        val url = webView.url ?: currentUrl
        if (url.contains("/api/vip.php/renew")) {
            webView.evaluateJavascript("javascript:window.APP_ONLEAVE_HOOK_FN()") {
                onLeaveHookResult(it)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * evaluateJavascript returns the JSON form of the value. A hook that returns nothing gives the
     * text "null", and one that returns true gives "true"; either lets back proceed. "false" or
     * any other value keeps the user on the page.
     */
    private fun onLeaveHookResult(result: String?) {
        if (result == "null" || result == "true") {
            super.onBackPressed()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val tb = toolbar
        if (tb != null) {
            setSupportActionBar(tb)
            // Tapping the toolbar opens the account picker. updateToolbarTitle disables the
            // toolbar when there are fewer than two VIP accounts, so the tap only acts with two or
            // more.
            tb.setNavigationOnClickListener(ComposeSwitchClickListener(this, 2))
            tb.setOnClickListener { switchAccount() }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Without a key the screen closes at once and authKey stays unset.
        val key = intent.getParcelableExtra<AuthKey>("authKey")
        if (key == null) {
            finish()
            return
        }
        authKey = key

        // Pull-to-refresh is turned off for this page.
        getPtrLayout().isEnabled = false
        lifecycleScope.launchWhenCreated {
            showData(key)
        }
    }

    /**
     * Reloads the VIP list on every call, so the picker reflects the accounts stored right now,
     * and nothing opens when the list is empty. Picking the account already shown does nothing.
     * Any other pick reloads the page with an AuthKey.Auto for that email.
     */
    fun switchAccount() {
        lifecycleScope.launchWhenResumed {
            val list = fetchVipAccounts()
            val currentAccount = list.firstOrNull { it.email == accountEmail }
            if (list.isNotEmpty()) {
                dialogManager
                    .getHelper(SMBottomSheetDialogHelper::class.java)
                    .showAccountPicker(
                        this@VipCenterActivity,
                        R.string.vip_account_picker_title,
                        list,
                        currentAccount?.email,
                    ) {
                        if (it.email != currentAccount?.email) {
                            val key = AuthKey.Auto(it.email)
                            lifecycleScope.launchWhenCreated {
                                showData(key)
                            }
                        }
                    }
            }
        }
    }

    /**
     * With two or more accounts, the title gets a down-arrow icon and the toolbar is enabled as
     * the picker trigger. With zero or one account, the title is plain text and the toolbar is
     * disabled.
     */
    private fun updateToolbarTitle(accounts: List<FMAccount>) {
        toolbar?.let { toolbar ->
            toolbar.isEnabled = accounts.size > 1
            val title: CharSequence = if (accounts.size > 1) {
                getString(R.string.settings_vip_center).let {
                    TextHelper.buildIconText(
                        this@VipCenterActivity,
                        it,
                        R.drawable.ic_title_arrow_down,
                        R.color.textColorPrimary
                    )
                }
            } else {
                getString(R.string.settings_vip_center)
            }
            toolbar.title = title
        }
    }

    private suspend fun fetchVipAccounts(): List<FMAccount> {
        return withContext(Dispatchers.IO) {
            // Only FMAccount entries that pass isVipAccount are offered. The read runs on the IO
            // dispatcher.
            AccountProxy.getAllAccounts().filterIsInstance<FMAccount>().filter { it.isVipAccount() }
        }
    }

    /**
     * Fetches a temporary token by one of three routes chosen by the key type, then merges the
     * returned pay link and token with AuthKey.buildUrl.
     */
    private suspend fun requestTempTokenUrl(authKey: AuthKey): PayUrlResult {
        return withContext(Dispatchers.IO) {
            when (authKey) {
                is AuthKey.Auto -> {
                    val jsonObj =
                        RequestTempTokenUnLoginFMAT.syncRequestAuto(authKey.email)

                    val link = jsonObj.payLink
                    // For Auto keys, an empty or null pay link falls back to the center link
                    // DSUtil stores for that email. If nothing is stored, it falls back to an
                    // empty string.
                    val linkFinal = if (!link.isNullOrEmpty()) {
                        link
                    } else {
                        DSUtil.getNoThrow(
                            application,
                            authKey.email,
                            FMAccountSetting.centerLinkKey
                        ).getOrNull() ?: ""
                    }

                    PayUrlResult(
                        authKey.buildUrl(linkFinal, jsonObj.temporary_token),
                        authKey.email
                    )
                }
                is AuthKey.TempTokenByPwd -> {
                    val jsonObj =
                        RequestTempTokenUnLoginFMAT.syncRequestByPwd(authKey.email, authKey.pwd)

                    PayUrlResult(
                        authKey.buildUrl(jsonObj.payLink, jsonObj.temporary_token),
                        authKey.email
                    )
                }
                is AuthKey.TempTokenByConnectCode -> {
                    val jsonObj =
                        RequestTempTokenUnLoginFMAT.syncRequestByConnectCode(authKey.connectCode)

                    // The connect-code key carries no email, so the email is taken from the server
                    // reply.
                    PayUrlResult(
                        authKey.buildUrl(
                            jsonObj.payLink, jsonObj.temporary_token
                        ), jsonObj.email ?: ""
                    )
                }
            }

        }
    }

    /**
     * For Auto keys, this first tries the stored center link with the account's own token. Only an
     * ApiException with code VIP_EXPIRED falls back to requestTempTokenUrl; other ApiExceptions
     * are rethrown. Any other exception leaves this method unchanged, and every non-Auto key goes
     * straight to the temporary-token route.
     */
    private suspend fun requestUrl(authKey: AuthKey): PayUrlResult {
        return withContext(Dispatchers.IO) {
            if (authKey is AuthKey.Auto) {
                try {
                    val link = DSUtil.getSyncNoThrow(
                        application,
                        authKey.email,
                        FMAccountSetting.centerLinkKey
                    ).getOrNull()

                    // A missing or empty stored link ends this attempt with SimpleMsgException,
                    // whose message shows the link value.
                    if (link.isNullOrEmpty()) {
                        throw SimpleMsgException("link: $link")
                    }

                    // The profile for the email must be an FMAuthorizer. Otherwise an
                    // IllegalArgumentException with no message ends the request and reaches the
                    // error path in showData.
                    val token = (MailCore.getProfileByEmail(authKey.email) as? FMAuthorizer
                        ?: throw IllegalArgumentException()).getToken(authKey.email)

                    PayUrlResult(authKey.buildUrl(link, token), authKey.email)

                } catch (e: ApiException) {
                    if (e.code == ApiException.VIP_EXPIRED) {
                        requestTempTokenUrl(authKey)
                    } else {
                        throw e
                    }
                }
            } else {
                requestTempTokenUrl(authKey)
            }
        }
    }

    /**
     * The toolbar title is refreshed before the request, so it changes even if loading fails.
     * currentUrl, authKey, accountEmail and the subtitle change only on success, so a failed
     * switch keeps the previous account's page and key.
     */
    private suspend fun showData(authKey: AuthKey) {
        val accounts = fetchVipAccounts()

        updateToolbarTitle(accounts)

        try {
            val result = requestUrl(authKey)
            currentUrl = result.url
            this.authKey = authKey
            accountEmail = result.email
            toolbar?.subtitle = accountEmail

            updateData()

        } catch (e: Throwable) {
            // The loading indicator is cleared before any error branch runs, because a failed
            // request never reaches updateData.
            dismissLoading()
            if (authKey is AuthKey.Auto) {
                // For Auto keys, GlobalErrorHandler gets the first chance to handle the error.
                // When it reports the error handled, no robot check or toast follows.
                if (GlobalErrorHandler.handleAccountError(authKey.email, e)) {
                    // the account error has already been handled
                    return
                }
            }
            // A robot-check demand opens RobotCheckActivity with the email and URL from the
            // exception and closes this screen. Every other failure is shown as a toast.
            if (e is RequestTempTokenUnLoginFMAT.NeedRobotCheckException) {
                launchActivity(RobotCheckActivity.createIntent(this, e.email, e.url), null)
                finish()
            } else {
                showToast(e.message)
            }
        }
    }

    override fun createJsInterface(): BaseWebViewPayActivity.PayJsBridge {
        return JsBridge(this)
    }

    override fun getPtrLayout(): PtrClassicFrameLayout = binding.ptrWebViewPay

    /**
     * Unlike showData, this leaves authKey and the toolbar title untouched and reports failures
     * only as a toast.
     */
    private fun onTokenExpiredInVipMember() {
        lifecycleScope.launchWhenCreated {
            try {
                // An expired token always takes the temporary-token path, never the stored-link
                // path, and uses the key of the account last loaded on this screen.
                val result = requestTempTokenUrl(authKey)
                currentUrl = result.url
                accountEmail = result.email
                toolbar?.subtitle = accountEmail

                updateData()

            } catch (e: Throwable) {
                showToast(e.message)
            }
        }
    }

    /**
     * The base class reads the page to load from here, so it sees whatever showData or
     * onTokenExpiredInVipMember stored last.
     */
    override fun getPayUrl(): String = currentUrl

    /**
     * Reaches the activity through activityRef from PayJsBridge. Each callback checks that the
     * referenced object is still a VipCenterActivity that is neither finishing nor destroyed
     * before touching it.
     */
    class JsBridge(activity: VipCenterActivity) : BaseWebViewPayActivity.PayJsBridge(activity) {

        private fun jsLog(log: String) {
            HttpLogger.getInstance().logDebug(
                BaseWebViewPayActivity::class.java.simpleName,
                "JS invoke $log"
            )
        }

        @JavascriptInterface
        fun onMailOrderSuccess() {
            jsLog("onMailOrderSuccess")
            val vipCenterActivity = activityRef.get()
            // After a successful order, the account's settings are refreshed for the email
            // currently shown.
            if (vipCenterActivity is VipCenterActivity && !vipCenterActivity.isFinishing && !vipCenterActivity.isDestroyed) {
                vipCenterActivity.accountViewModel.refreshSetting(vipCenterActivity.accountEmail)
            }
        }

        @JavascriptInterface
        fun onTokenExpiredInVipMember() {
            jsLog("onTokenExpiredInVipMember")
            val vipCenterActivity = activityRef.get()
            if (vipCenterActivity is VipCenterActivity && !vipCenterActivity.isFinishing && !vipCenterActivity.isDestroyed) {
                vipCenterActivity.onTokenExpiredInVipMember()
            }
        }

        @JavascriptInterface
        fun onWebviewApiCallFinished(path: String) {
            jsLog("onWebviewApiCallFinished path:$path")
            // Only the vipupgrade API path triggers a settings refresh. Every other path is just
            // logged.
            if (path == "/api/?a=vipupgrade") {
                val vipCenterActivity = activityRef.get()
                if (vipCenterActivity is VipCenterActivity && !vipCenterActivity.isFinishing && !vipCenterActivity.isDestroyed) {
                    vipCenterActivity.accountViewModel.refreshSetting(vipCenterActivity.accountEmail)
                }
            }
        }
    }
}
