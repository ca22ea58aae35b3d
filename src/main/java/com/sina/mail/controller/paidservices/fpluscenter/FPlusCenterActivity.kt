/*
 * Shows an F+ paid-services web page inside the pay web view for the account credential passed in
 * the launch intent. initData reads the AuthKey. showData then loads the F+ accounts off the main
 * thread, sets up the toolbar and resolves a page URL plus token according to the key's kind. It
 * stores that URL in payUrl, which getPayUrl returns, and calls updateData. Tapping the toolbar
 * can rerun showData for another F+ account. The page reports finished orders through JsBridge,
 * and closing the screen first asks the page's leave hook.
 */
package com.sina.mail.controller.paidservices.fpluscenter

import com.sina.mail.model.dao.GDAccount
import android.widget.FrameLayout
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.core.MailCore
import com.sina.mail.databinding.LayoutWebviewPayBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RequestTempTokenUnLoginFMAT
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.isFPlusAccount
import com.sina.mail.newcore.auth.RobotCheckActivity
import com.sina.mail.util.TextHelper
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FPlusCenterActivity : BaseWebViewPayActivity() {

    companion object IntentFactory{
        private val subPages = listOf("history", "privacy_policy.html", "service_license.html")

        /**
         * Example: sid "a" with allowed ["b","c"] gives "sid=a&allowed_sid=b,c". A null or empty
         * list gives just "sid=a". Values are appended as given.
         */
        fun buildSidParams(sid: String, allowedSids: List<String>?): String {
            val builder = StringBuilder("sid=")
            builder.append(sid)
            if (!allowedSids.isNullOrEmpty()) {
                builder.append("&allowed_sid=")
                builder.append(allowedSids.joinToString(","))
            }
            return builder.toString()
        }

        /**
         * The extra keys written here must match the ones read back in initData and in
         * JsBridge.onMailOrderSuccess.
         */
        @JvmStatic
        fun createIntent(context: Context, key: AuthKey, allowSwitchAccount: Boolean, needResultPaySucceed: Boolean) : Intent{
            return Intent(context, FPlusCenterActivity::class.java)
                    .putExtra("authKey", key)
                    .putExtra("allowSwitchAccount", allowSwitchAccount)
                    .putExtra("needResultPaySucceed", needResultPaySucceed)
        }

        /**
         * Allows account switching and does not ask for a pay-success result.
         */
        fun createDefaultIntent(context: Context, key: AuthKey) : Intent{
            return createIntent(context, key, true, false)
        }
    }

    /**
     * No GDAccount is handed to the base class; the account shown is tracked through accountEmail
     * instead.
     */
    override fun getAccount(): GDAccount? = null

    private val binding by lazy { LayoutWebviewPayBinding.inflate(layoutInflater) }

    private val accountViewModel: AccountViewModel by viewModels()


    /**
     * Empty for connect-code keys. switchAccount replaces it before reloading. It is used as the
     * toolbar subtitle and for the settings refresh after an order.
     */
    private var accountEmail = ""

    override fun getPayUrl(): String {
        return payUrl
    }

    private var allowSwitchAccount = false

    /**
     * Stays empty until showData resolves a URL, and is left unchanged if resolving fails.
     */
    private var payUrl = ""

    override fun shouldDismissLoading() = false

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {

    }

    /**
     * Logs the failure message and shows it to the user.
     */
    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        HttpLogger.getInstance().logDebug("PayActivity", "onPayFailure msg:$msg")
        showToast(msg)
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {

    }

    override fun onUrlChanged() {

    }

    /**
     * evaluateJavascript hands back the result as JSON text, hence the quoted comparisons. Results
     * such as "false" keep the activity open.
     */
    override fun finish() {
        // The page may veto leaving; only close when the hook is absent or allows it
        webView.evaluateJavascript("javascript:window.APP_ONLEAVE_HOOK_FN()") { data ->
            when(data){
                "null", "true" -> super.finish()
            }
        }
    }

    override fun getContainer(): FrameLayout = binding.containerWebViewPay

    override fun getPtrLayout(): PtrClassicFrameLayout = binding.ptrWebViewPay

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Navigation goes through back handling. A tap on the toolbar body opens the account
        // picker, which works only while updateToolbar leaves the toolbar enabled.
        lifecycleScope.launchWhenCreated {
            toolbar?.also {
                setSupportActionBar(it)
                it.setNavigationOnClickListener { onBackPressed() }
                it.setOnClickListener { switchAccount() }
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        finishEntryOnResume = false

        // Pull-to-refresh is turned off for this page.
        getPtrLayout().isEnabled = false

        // Without an AuthKey there is nothing to load, so the activity closes at once. The email
        // is known only for Auto and TempTokenByPwd keys.
        intent.getParcelableExtra<AuthKey>("authKey")?.also { key ->
            accountEmail = when(key){
                is AuthKey.Auto -> key.email
                is AuthKey.TempTokenByPwd -> key.email
                else -> ""
            }
            allowSwitchAccount = intent.getBooleanExtra("allowSwitchAccount", false)
            lifecycleScope.launchWhenCreated {
                showData(key)
            }
        }?: finish()
    }

    private fun updateToolbar(accounts: List<FMAccount>) {
        toolbar?.apply {
            // A disabled toolbar delivers no clicks, so the account picker opens only when switching
            // is allowed and there are at least two F+ accounts.
            isEnabled = allowSwitchAccount && accounts.size > 1

            // Example: with switching allowed, one account gives the plain title, while two
            // accounts give the title with an arrow icon.
            title = if (allowSwitchAccount && accounts.size > 1) {
                TextHelper.buildIconText(
                    this@FPlusCenterActivity,
                    getString(R.string.fplus_center),
                    R.drawable.ic_arrow_title,
                    R.color.textColorPrimary
                )
            } else {
                getString(R.string.fplus_center)
            }
            subtitle = accountEmail
        }
    }

    override fun createJsInterface(): JsBridge = JsBridge(this)

    /**
     * Holds the activity only through activityRef, so each call first checks that it still exists
     * and is alive.
     */
    class JsBridge(act: FPlusCenterActivity) : BaseWebViewPayActivity.PayJsBridge(act){

        // Called from page JavaScript off the main thread. The settings refresh always runs. The
        // result and the close are posted through lifecycleScope, and only when the caller asked
        // for a result. The sid is returned under "paySucceedSid". finish still consults the
        // page's leave hook.
        @JavascriptInterface
        fun onMailOrderSuccess(sid: String?){
            HttpLogger.getInstance().logDebug("FPlusCenterActivity", "JS invoke onMailOrderSuccess")
            val activity = activityRef.get()
            if (activity is FPlusCenterActivity && !activity.isFinishing && !activity.isDestroyed) {
                activity.accountViewModel.refreshSetting(activity.accountEmail)
                if(activity.intent.getBooleanExtra("needResultPaySucceed", false)) {
                    activity.lifecycleScope.launchWhenCreated {
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("paySucceedSid", sid))
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Reads every stored account on the IO dispatcher and keeps only FMAccount instances flagged
     * as F+.
     */
    private suspend fun fetchFplusAccounts(): List<FMAccount> = withContext(Dispatchers.IO) {
        AccountProxy.getAllAccounts().mapNotNull{it as?FMAccount}.filter { it.isFPlusAccount }
    }

    /**
     * The toolbar is updated before the URL is resolved, so the title and picker reflect the
     * accounts even if loading fails.
     */
    private suspend fun showData(authKey: AuthKey){
        val allFPlusAccounts = fetchFplusAccounts()

        updateToolbar(allFPlusAccounts)

        try {
            payUrl = withContext(Dispatchers.IO){

                // Auto keys use the stored center link and the profile's token. The temp-token
                // kinds request a temporary token and a pay link over the network, using either
                // the password or the connect code.
                when(authKey){
                    is AuthKey.Auto -> {
                        val email = authKey.email

                        val centerLink = DSUtil.getSyncNoThrow(application, authKey.email, FMAccountSetting.centerLinkKey ).getOrNull()

                        // A missing or empty stored link aborts with an SMException, which is
                        // caught below.
                        if (centerLink.isNullOrEmpty()) {
                            throw SMException.generateException(SMException.ERROR_TRIGGER, "link: $centerLink", true)
                        }

                        // If there is no FMAuthorizer profile or no token, an
                        // IllegalArgumentException is thrown and caught below.
                        val sid = (MailCore.getProfileByEmail(email) as? FMAuthorizer)?.getToken(authKey.email) ?: throw IllegalArgumentException()

                        return@withContext authKey.buildUrl(centerLink!!, sid)
                    }
                    is AuthKey.TempTokenByPwd -> {
                        val response = RequestTempTokenUnLoginFMAT.syncRequestByPwd(authKey.email, authKey.pwd)

                        return@withContext authKey.buildUrl(response.payLink, response.temporary_token)
                    }
                    is AuthKey.TempTokenByConnectCode ->{
                        val response = RequestTempTokenUnLoginFMAT.syncRequestByConnectCode(authKey.connectCode)

                        return@withContext authKey.buildUrl(response.payLink, response.temporary_token)
                    }
                }

            }
            // Reached only after payUrl holds the newly resolved URL.
            updateData()

        }catch (e: Throwable){
            // Every failure first removes the progress dialog.
            dismissProgressDialog()

            if(authKey is AuthKey.Auto) {
                // Account errors that the global handler consumes end here, with no toast.
                if(GlobalErrorHandler.handleAccountError(authKey.email, e)){
                    return
                }
            }
            // A robot-check demand opens the check screen and closes this one. Any other error
            // just shows its message.
            if(e is RequestTempTokenUnLoginFMAT.NeedRobotCheckException){
                launchActivity(RobotCheckActivity.createIntent(this@FPlusCenterActivity, e.email, e.url), null)
                finish()
            }else{
                showToast(e.message)
            }
        }
    }

    /**
     * Accounts are fetched again at each tap. Picking the account already shown does nothing.
     * Picking another one sets accountEmail and reloads the page with an Auto key for that
     * account.
     */
    private fun switchAccount() {
        lifecycleScope.launchWhenCreated {
            val accounts = fetchFplusAccounts()
            val activeAccount = accounts.find { it.email == accountEmail }
            if(accounts.isNotEmpty()) {
                dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this@FPlusCenterActivity, R.string.fplus_account_picker_title, accounts, activeAccount?.email){ account ->
                    if(account.email != activeAccount?.email) {
                        accountEmail = account.email
                        val authKey = AuthKey.Auto(account.email)
                        lifecycleScope.launchWhenCreated {
                            showData(authKey)
                        }
                    }
                }
            }
        }
    }

}
