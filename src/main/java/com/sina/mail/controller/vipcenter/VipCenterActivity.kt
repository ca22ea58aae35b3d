/*
 * Loads a pay web page inside a WebView screen, building its URL from an authentication key passed
 * in the launching intent. On creation it resolves that key on the IO dispatcher into a PayLink.
 * It stores the URL in payUrl for the base class to load through updateData, and shows the link's
 * email as the toolbar subtitle. Auto keys try a normal access token first and fall back to a
 * temporary token when the server reports SAPI_VIP_EXPIRED; the other keys go straight to a
 * temporary token. The JavaScript bridge lets the page close the screen or ask for a fresh
 * temporary-token URL.
 */
package com.sina.mail.controller.vipcenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.util.SMLogger
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.core.MailCore
import com.sina.mail.databinding.LayoutWebviewPayBinding
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RequestTempTokenUnLoginFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipCenterActivity : BaseWebViewPayActivity() {

    /**
     * Read once, on first use. The activity must be started with an AuthKey extra under
     * K_AUTH_KEY, as createIntent does; otherwise the non-null assertion throws.
     */
    private val authKey by lazy {
        intent.getParcelableExtra<AuthKey>(K_AUTH_KEY)!!
    }

    /**
     * Empty until a link is resolved. getPayUrl hands it to the base class, and both places that
     * set it do so before calling updateData.
     */
    private var payUrl: String = ""

    /**
     * Inflated with no parent on first access. createContentView, getContainer and getPtrLayout
     * all share this one instance.
     */
    private val binding = lazy {
        LayoutWebviewPayBinding.bind(layoutInflater.inflate(R.layout.layout_webview_pay, null))
    }

    override fun createContentView(): View {
        return getBinding().root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        // The navigation icon calls onBackPressed, so the toolbar arrow acts like the system back
        // key.
        toolbar?.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener { onBackPressed() }
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.settings_vip_center)
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        // Pull-to-refresh is turned off, so the page is loaded only through the link request
        // below.
        getPtrLayout().isEnabled = false
        // Runs once the lifecycle reaches CREATED and is cancelled with the lifecycle scope. The
        // network work moves to Dispatchers.IO, while the subtitle and page updates resume on the
        // main thread.
        lifecycleScope.launchWhenCreated {
            try {
                val link = withContext(Dispatchers.IO) {
                    requestUrl(authKey)
                }
                payUrl = link.url
                val actionBar = supportActionBar
                actionBar?.subtitle = link.email
                updateData()
            } catch (e: Throwable) {
                setProgressResultDefault()
                showToast(e.message)
            }
        }
    }

    /**
     * Resolves an AuthKey to a URL plus the email to display. Only Auto uses a regular access
     * token; both TempToken variants delegate directly to requestTempTokenUrl.
     */
    private suspend fun requestUrl(key: AuthKey): PayLink = when (key) {
        is AuthKey.Auto -> try {
            // Sources are tried in order: the key, then the stored per-account preference, then a
            // synchronous setting lookup. The chain stops at the first non-null value, so an empty
            // string from an earlier source is kept and reaches the error below.
            val baseUrl = key.baseUrl ?: SettingsMenuBuilder.getInstance().getStringPref(key.email, "vipCenterLink")
                ?: DSUtil.getSyncNoThrow(application, key.email, FMAccountSetting.centerLinkKey).getOrNull()
            if (baseUrl.isNullOrEmpty())
                throw SMException.generateException(SMException.ERROR_TRIGGER, "link: $baseUrl", true)
            // Looks up the account in AccountManager first. If it is not there, a bare GDAccount
            // is built carrying only the email found in MailCore's repository; if neither has it,
            // AT_ACCOUNT_IS_NULL is thrown.
            val account = AccountManager.getInstance().getAccountByEmail(key.email)
                ?: MailCore.accountRepo.findAccount(key.email)?.let { GDAccount().apply { email = it.email } }
                ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)
            // A null pkey sends an empty password instead of reading httpConfig.
            val simpleToken = FreeMailService.getInstance().fetchToken(
                account.email, if (account.pkey == null) "" else account.httpConfig.password, true
            ).accessToken
            // Example: base B, args a=1 and token T give B?a=1&k=T; null or empty args give B?k=T.
            PayLink(if(key.args.isNullOrEmpty()) "$baseUrl?k=$simpleToken" else "$baseUrl?${key.args}&k=$simpleToken", key.email)
        } catch (e: SMException) {
            // Only SAPI_VIP_EXPIRED falls back to a temporary token, and every other SMException
            // is rethrown. Non-SMException errors are not caught here and reach the handler in
            // processLogic.
            if (e.code == SMException.SAPI_VIP_EXPIRED) {
                requestTempTokenUrl(key)
            } else {
                throw e
            }
        }
        is AuthKey.TempTokenByPwd ->
            requestTempTokenUrl(key)
        is AuthKey.TempTokenByConnectCode ->
            requestTempTokenUrl(key)
    }

    /**
     * Requests a temporary token without a logged-in session and appends it as the k query
     * parameter, on Dispatchers.IO. Also called by the JS bridge when the page reports an expired
     * token.
     */
    private suspend fun requestTempTokenUrl(
        authKey: AuthKey
    ): PayLink = withContext(Dispatchers.IO) {
        when (authKey) {
            is AuthKey.Auto -> {
                // For Auto, the base URL comes from the key, then the stored preference, then the
                // payLink in the response. Args are appended exactly as in requestUrl.
                val (baseUrl, k) = RequestTempTokenUnLoginFMAT.syncRequestAuto(authKey.email).run {
                    val baseLink = authKey.baseUrl
                        ?: SettingsMenuBuilder.getInstance().getStringPref(authKey.email, "vipCenterLink")
                        ?: payLink
                    baseLink to temporary_token
                }

                PayLink(
                    if (authKey.args.isNullOrEmpty()) {
                        "$baseUrl?k=$k"
                    } else {
                        "$baseUrl?${authKey.args}&k=$k"
                    }, authKey.email)
            }
            is AuthKey.TempTokenByPwd ->
                RequestTempTokenUnLoginFMAT.syncRequestByPwd(authKey.email, authKey.pwd).run {
                    // These keys append no extra args and use the returned payLink as the base.
                    PayLink(
                        "$payLink?k=$temporary_token",
                        authKey.email)
                }
            is AuthKey.TempTokenByConnectCode ->
                RequestTempTokenUnLoginFMAT.syncRequestByConnectCode(authKey.connectCode).run {
                    // The email comes from the response, because a connect-code key carries none;
                    // a null email becomes an empty subtitle.
                    PayLink("$payLink?k=$temporary_token", email ?: "")
                }
        }
    }

    override fun createJsInterface() = VipCenterJsBridge(this)

    /**
     * No account is handed to the base class; this screen identifies the user only through its
     * AuthKey.
     */
    override fun getAccount(): GDAccount? = null

    override fun getContainer() = getBinding().containerWebViewPay

    override fun getPtrLayout() = binding.value.ptrWebViewPay

    override fun getPayUrl(): String = payUrl

    override fun isPageLoadable() = false

    /**
     * Failures are logged under the VipCenterPay tag and shown as a toast. The success and
     * order-created callbacks below do nothing.
     */
    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        SMLogger.getInstance().logDebug("VipCenterPay", "onPayFailure msg:$msg")
        showToast(msg)
    }

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {
    }

    private fun getBinding() = binding.value

    /**
     * Sealed, so the when expressions in requestUrl and requestTempTokenUrl cover all three cases
     * exhaustively. Each case writes its fields in the same order its CREATOR reads them back, so
     * both sides must change together.
     */
    sealed interface AuthKey : Parcelable {
        class Auto(
            val email: String,
            val baseUrl: String? = null,
            val args: String? = null
        ) : AuthKey {
            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(baseUrl)
                parcel.writeString(args)
            }

            /**
             * Null baseUrl and args round-trip as null strings, while email is asserted non-null
             * on read.
             */
            companion object CREATOR : Parcelable.Creator<Auto> {
                override fun createFromParcel(parcel: Parcel) = Auto(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<Auto>(size)
            }
        }
        class TempTokenByPwd(
            val email: String,
            val pwd: String
        ) : AuthKey {
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(pwd)
            }
            companion object CREATOR : Parcelable.Creator<TempTokenByPwd> {
                override fun createFromParcel(parcel: Parcel) = TempTokenByPwd(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<TempTokenByPwd>(size)
            }
        }
        class TempTokenByConnectCode(
            val connectCode: String
        ) : AuthKey {
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(connectCode)
            }
            companion object CREATOR : Parcelable.Creator<TempTokenByConnectCode> {
                override fun createFromParcel(parcel: Parcel) = TempTokenByConnectCode(
                    parcel.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<TempTokenByConnectCode>(size)
            }
        }
    }

    /**
     * Result of link resolution: url is loaded into the WebView and email becomes the toolbar
     * subtitle.
     */
    class PayLink(
        val url: String,
        val email: String
    )

    /**
     * JavaScript interface methods are invoked off the UI thread. Each method therefore checks the
     * activity reference and its finishing or destroyed state before using it, and moves UI work
     * to the main thread.
     */
    class VipCenterJsBridge(activity: VipCenterActivity) : BaseWebViewPayActivity.PayJsBridge(activity) {
        @JavascriptInterface
        fun onMailOrderSuccess() {
            SMLogger.getInstance().logDebug("BaseWebViewPayActivity", "JS invoke onMailOrderSuccess")
            val activity = activityRef.get() as? VipCenterActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            // finish is posted to the main handler because the JS call does not arrive on the UI
            // thread.
            activity.mainHandler.post { activity.finish() }
        }

        @JavascriptInterface
        fun onTokenExpiredInVipMember() {
            SMLogger.getInstance().logDebug("BaseWebViewPayActivity", "JS invoke onTokenExpiredInVipMember")
            val activity = activityRef.get() as? VipCenterActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            // Re-resolves the same AuthKey straight to a temporary token, skipping the
            // access-token attempt even for Auto keys, then reloads the page. Errors only show a
            // toast.
            activity.lifecycleScope.launchWhenCreated {
                try {
                    val authKey = activity.authKey

                    val link = activity.requestTempTokenUrl(authKey)

                    activity.payUrl = link.url
                    activity.supportActionBar?.subtitle = link.email
                    activity.updateData()
                } catch (e: Throwable) {
                    activity.showToast(e.message)
                }
            }
        }
    }

    companion object {

        private const val K_AUTH_KEY = "authKey"

        /**
         * Builds the launch intent; the AuthKey is stored as a Parcelable extra that authKey reads
         * back.
         */
        fun createIntent(context: Context, authKey: AuthKey): Intent {
            return Intent(context,
                VipCenterActivity::class.java
            ).apply {
                putExtra(K_AUTH_KEY, authKey)
            }
        }
    }
}
