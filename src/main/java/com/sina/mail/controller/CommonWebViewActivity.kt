/*
 * Hosts a shared web view that shows the page named in the launch intent, in some cases only after
 * getting a login token for a mail account. initData sets up the toolbar and then calls
 * initWebView. initWebView attaches the web view from CommonWebViewManager into flContainer,
 * installs a URL client and a JS bridge handler, and then either loads the URL at once or
 * registers on EventBus and requests a token. onAccountEvent receives that token, appends it with
 * the client id to the URL and loads the result. Back navigation either steps back through web
 * history or destroys the web view and closes the screen; onDestroy unregisters from EventBus and
 * may clear cookies.
 */
package com.sina.mail.controller

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import butterknife.BindView
import butterknife.OnClick

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.mail.MailApp
import com.sina.mail.command.QRCodeAuthCommand
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.AccountProxyExt
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.sina.scanner.ScannerDelegate
import com.sina.scanner.Scanner
import com.umeng.analytics.MobclickAgent

import app.event.NameValuePair
import app.event.ShareResponse
import webview.links.UrlRouter
import webview.WebViewInit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import java.lang.ref.WeakReference

class CommonWebViewActivity : SMBaseActivity(), CommonWebViewManager.WebViewCallback {

    companion object {

        /**
         * Delegates to buildIntent unchanged.
         */
        @JvmStatic
        fun newIntent(context: Context, title: String?, url: String?, authPkey: String?, needWebGoBack: Boolean): Intent {
            return buildIntent(context, title, url, authPkey, needWebGoBack)
        }

        @JvmStatic
        fun buildIntent(context: Context, title: String?, url: String?, authPKey: String?, needWebGoBack: Boolean): Intent {
            // Intents built here always set sinaNewsKey to "0" and needFinish to false, so the
            // needFinish check in onBackPressed never forces a close for them.
            return Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                putExtra("authPkey", authPKey)
                putExtra("needWebGoBack", needWebGoBack)
                putExtra("sinaNewsKey", "0")
                putExtra("needFinish", false)
            }
        }
    }

    /**
     * "NO_AUTH" loads the URL without a token, "AUTO_AUTH" chooses from the stored accounts, and
     * any other value is used as an account key in initWebView.
     */
    private var authPkey: String = "NO_AUTH"
    /**
     * Created on the first "retry" from the page and reused after that.
     */
    private var scanCallback: ScannerDelegate? = null
    /**
     * Set only when onBackPressed closes the screen; onDestroy reads it to decide whether cookies
     * are cleared.
     */
    private var exitedByBack = false

    @BindView(R.id.fl_tos_container)
    lateinit var flContainer: FrameLayout

    @BindView(R.id.img_sina_news_download)
    lateinit var mSinaNewsDownloadImg: ImageView
    private var actionBar: ActionBar? = null

    /**
     * Events arrive only after initWebView has registered this activity, which happens only on the
     * token paths. Failed responses and responses with a null message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(response: ShareResponse) {
        if (response.message == null || !response.success) {
            return
        }
        val action = response.action
        if (action == "getTokenAlone") {
            val token = response.data as String

            val clientId = MailApp.getClientSecret()
            var weburl = intent.getStringExtra("url")
            // A missing url extra becomes empty, so the loaded address is only the query part,
            // such as "?token=T&clientId=C".
            if (weburl == null) {
                weburl = ""
            }
            val args = String.format("token=%s&clientId=%s", token, clientId)

            var resultUrl: String
            if (weburl.contains("?")) {
                resultUrl = "$weburl&$args"
                UrlRouter.handleUrl(this,resultUrl, null)
                CommonWebViewManager.loadUrl(resultUrl)
            }
            else {
                resultUrl = "$weburl?$args"
                UrlRouter.handleUrl(this,resultUrl, null)
                CommonWebViewManager.loadUrl(resultUrl)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_tos
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // WebViewInit is created before super.initViews, so its setup runs before the base view
        // initialization.
        WebViewInit(this)
        super.initViews(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        this.actionBar = actionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)

            val title = intent.getStringExtra("title")
            // Falls back to the settings_mall string when no title extra is given.
            actionBar.title = title ?: getString(R.string.settings_mall)
            // When the page does not step back through web history, the up arrow is replaced with
            // a close icon tinted with the theme's primary text color.
            if (!intent.getBooleanExtra("needWebGoBack", false)) {
                val resId = resolveAttrResId(theme, android.R.attr.textColorPrimary)
                val closeIcon = DrawableCompat.wrap(
                    AppCompatResources.getDrawable(this, R.drawable.ic_actionbar_close)
                        ?: throw IllegalArgumentException("Drawable res 2131231025 not found!"))
                DrawableCompat.setTintList(closeIcon, ColorStateList.valueOf(ContextCompat.getColor(this, resId)))

                actionBar.setHomeAsUpIndicator(closeIcon.mutate())
            }
        }
        // Any failure while setting up the web view is logged and rethrown as
        // InterceptOnCreateException carrying the web crash message.
        try {
            initWebView()
        } catch (e: Throwable) {
            LogUtils.error("catch init WebView crash", e)
            throw InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }
        exitedByBack = false
        intent.getStringExtra("sinaNewsKey")
    }

    fun initWebView() {
        val wm = CommonWebViewManager

        // Handles the page's QR code auth result. "auth_success" shows the message and leaves, and
        // "cancel" leaves. "retry" shows the message, restarts the scanner with ScannerCallback,
        // and then leaves. A missing or unknown action does nothing.
        wm.initWeb(this).registerJsHandler(
            "onQrCodeAuthResult",
            BridgeHandler { data, _ ->
                try {
                    // The bridge can call back while the activity is closing; the handler returns
                    // early then.
                    if (isFinishing || isDestroyed) return@BridgeHandler

                    val obj = JSONObject(data)
                    val action = if (obj.has("action")) obj.getString("action") else ""
                    val msg = if (obj.has("msg")) obj.getString("msg") else null

                    when (action) {
                        "auth_success" -> {
                            showToast(msg)
                            onBackPressed()
                        }
                        "cancel" -> {
                            onBackPressed()
                        }
                        "retry" -> {
                            showToast(msg)
                            if (scanCallback == null) scanCallback = ScannerCallback()
                            Scanner.setResultCallback(scanCallback)
                            Scanner.start(this@CommonWebViewActivity)

                            onBackPressed()
                        }
                    }

                } catch (e: JSONException) {
                    // Malformed JSON from the page is printed and otherwise ignored.
                    e.printStackTrace()
                }
            }).attach(flContainer, null, this)

        val webView = wm.webView

        val settings = wm.webView.settings
        // DOM storage is turned on and file access is turned off for this shared web view.
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        if (webView.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = webView.layoutParams as ViewGroup.MarginLayoutParams
            // Converts 25dp to pixels, rounding half away from zero. For example, at density 1.5,
            // 37.5 becomes 38 pixels.
            val dp2px: Int = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).run {
                if (this>=0) (this+0.5f).toInt() else (this-0.5f).toInt()
            }
            //若取整为0，就设置1像素
            params.setMargins(0, 0, 0, if(dp2px==0) 1 else dp2px)
        }

        webView.setWebViewClient(object : BridgeWebViewClient(wm.webView) {
            // URLs with the mail scheme prefix are consumed with a toast saying the user is
            // already inside the app; all other URLs go to BridgeWebViewClient.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var handled = false
                val mailPrefix = "examplemail://"
                if (url.startsWith(mailPrefix)) {
                    Toast.makeText(this@CommonWebViewActivity,"已在示例邮箱App应用内",Toast.LENGTH_SHORT).show()
                    handled = true
                }

                return if (handled) true else super.shouldOverrideUrlLoading(view, url)
            }

            // When the renderer process is gone, the shared web view is detached and destroyed,
            // and the activity is recreated if it is still alive. Returning true tells WebView the
            // loss was handled.
            @TargetApi(Build.VERSION_CODES.O)
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // The renderer crashed! Notify our app so that it does not crash.
                wm.detach(flContainer)
                wm.destroy()
                if (!isFinishing && !isDestroyed) {
                    runOnUiThread {
                        recreate()
                    }
                }
                return true
            }
        })

        val authPkeyStr = intent.getStringExtra("authPkey")
        // A null or empty extra counts as NO_AUTH.
        authPkey = if (TextUtils.isEmpty(authPkeyStr)) "NO_AUTH" else authPkeyStr!!

        // Routes the load. NO_AUTH loads at once. A specific key looks up that account, shows its
        // email and requests its token. AUTO_AUTH loads without a token when there are no
        // accounts, uses the only account when there is one, and shows an account picker when
        // there are several.
        if (authPkey == "NO_AUTH") {
            val url = intent.getStringExtra("url") ?: ""
            UrlRouter.handleUrl(this@CommonWebViewActivity,url, null)
            wm.loadUrl(url)
        } else if (authPkey != "AUTO_AUTH") {
            // Registered before the token request so that onAccountEvent can receive the reply.
            EventBus.getDefault().register(this)
            val account = AccountProxy.getService().findAccountMany(authPkey, false)
            if (account != null) {
                val email = account.email
                if (actionBar != null && !TextUtils.isEmpty(email)) {
                    actionBar?.subtitle = email
                }
                AccountProxy.getService().requestToken(account)
            }
        } else {
            val accountsList = AccountProxyExt.getAccounts(false)
            if (accountsList.size == 0) {
                val url = intent.getStringExtra("url") ?: ""
                UrlRouter.handleUrl(this@CommonWebViewActivity,url, null)
                wm.loadUrl(url)
            } else if (accountsList.size == 1) {
                EventBus.getDefault().register(this)
                val obj = accountsList[0] as FMAccount

                AccountProxy.getService().requestToken(obj)
                actionBar?.apply {
                    val email = obj.email
                    if (!TextUtils.isEmpty(email)) subtitle = email
                }
            } else {
                EventBus.getDefault().register(this)
                dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java)
                    .showAccountPicker(
                        this@CommonWebViewActivity,
                        R.string.sign_in_choose_account_title,
                        accountsList, null,
                        AccountInfoCallback(this@CommonWebViewActivity))
            }
        }
    }

    /**
     * Keeps the activity in a WeakReference so the picker callback does not hold it. When the
     * activity is gone, the choice is dropped; otherwise the chosen account's token is requested
     * and its email is set as the subtitle on the UI thread.
     */
    private class AccountInfoCallback constructor(activity: CommonWebViewActivity) : (FMAccount) -> Unit {
        val activityRef = WeakReference<CommonWebViewActivity>(activity)
        override fun invoke(result: FMAccount) {
            val activity = activityRef.get()
            if (activity != null) {
                AccountProxy.getService().requestToken(result)
                activity.actionBar?.apply {
                    val email = result.email
                    if (!TextUtils.isEmpty(email)) {
                        activity.runOnUiThread {
                            subtitle = email
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by Scanner. Images are picked through the gallery presenter into the app's external
     * "ScanActivity" directory, and each scanned content string is handed to QRCodeAuthCommand.
     */
    class ScannerCallback : ScannerDelegate {
        override fun createFilePicker(a: BaseActivity): FilePicker {

            return FilePicker(a, SMGalleryPickerPresenter(),
                MailApp.getInstance().fileProviderAuthority(),
                a.getExternalFilesDir("ScanActivity"))
        }

        override fun onScanResult(activity: BaseActivity, content: String) {
            QRCodeAuthCommand(activity, content).execute()
        }
    }

    @OnClick(R.id.img_sina_news_download)
    fun onSinaNewsDownLoadClick(v: View) {
        // Records an analytics event, then opens the download page in an outside viewer; a toast
        // is shown if no app can open it.
        MobclickAgent.onEvent(this, "webview_click_download_sina_news", "示例新闻h5页面点击下载")
        try {
            val uri = Uri.parse("http://download.example/news/?id=418")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.open_system_browser_error),Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Only the token paths in initWebView register, so the check keeps unregister from running
        // for an activity that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cookies are cleared only when the screen was left through back and the title contains a
        // particular phrase. This runs on a separate thread.
        if (exitedByBack) {
            val title = intent.getStringExtra("title") ?: getString(R.string.settings_mall)
            if (title.contains("积分商城")) {
                Thread(ClearCookiesTask()).start()
            }
        }
        super.onDestroy()
    }

    // deletes all the cookies
    class ClearCookiesTask : Runnable {
        /**
         * Every exception from the cookie calls is swallowed; removeAllCookie runs before flush.
         */
        override fun run() = try {
            CookieSyncManager.createInstance(MailApp.getInstance())
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.flush()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        val needWebGoBack = intent.getBooleanExtra("needWebGoBack", false)
        val needFinish = intent.getBooleanExtra("needFinish", false)

        val wm = CommonWebViewManager
        // Closes when web go-back is not wanted, when the current URL is one of the two root
        // addresses, when needFinish is set, or when there is no history; otherwise it steps back
        // in the page.
        if (    !needWebGoBack ||
                "https://club.mail.example/".equals(wm.currentLoadUrl) ||
                "https://club.mail.example/?".equals(wm.currentLoadUrl) ||
                needFinish || !wm.canGoBack()) {
            // The shared web view is torn down first, then the NameValuePair with this class's
            // simple name is posted, and then the activity finishes.
            wm.detach(flContainer)
            wm.destroy()

            EventBus.getDefault().post(NameValuePair(javaClass.simpleName, "onBackPressed"))
            super.onBackPressed()
            exitedByBack = true
        } else {
            wm.goBack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to the manager, which completes pending file chooser requests from
        // onFileChooserRequest.
        CommonWebViewManager.onPickResult(requestCode, resultCode, data)
    }

    override fun onShouldOverrideUrl(view: WebView?,  url: String): Boolean {
        // UrlRouter gets the first chance at every URL. tel, sms and smsto links are opened with
        // ACTION_VIEW. If launching fails, or the URL is anything else, false is returned.
        if (UrlRouter.handleUrl(this,url, null)) {
            return true
        }
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                launchActivity(intent, null)
                return true
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    override fun onJsAlertShown(url: String?, message: String?, result: JsResult) {
        // The alert is shown as a toast and confirmed at once, so the page's script continues
        // without a dialog.
        Toast.makeText(this@CommonWebViewActivity, message, Toast.LENGTH_SHORT).show()
        result.confirm()
    }

    override fun onFileChooserRequest() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            // The picker starts only when some activity can handle it; otherwise nothing opens and
            // no result comes back.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 86)
            }

    }
}
