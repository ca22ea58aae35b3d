/*
 * Displays the URL from its launch intent in the WebView that CommonWebViewManager holds.
 * initViews sets up that WebView, configures it and loads the URL. The activity answers the
 * manager's callbacks for file picking, JS alerts and link overrides. Links with the examplemail
 * scheme are consumed with a toast, and all other links go to UrlRouter with the account email
 * read in initData. Back either steps through web history or releases the WebView and closes, and
 * a failing super.onCreate shows a toast and finishes.
 */
package com.sina.mail.controller.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import helper.ActivityViewHelper
import java.util.ArrayList
import webview.links.DetailPreviewWebViewClient
import webview.links.UrlRouter

/**
 * Shows one URL in the WebView held by CommonWebViewManager. initViews attaches it to mRootView,
 * and it is detached and destroyed once the activity leaves the screen or is destroyed.
 */
class DetailPreviewsWebViewActivity : SMBaseActivity(), CommonWebViewManager.WebViewCallback  {
    var accountEmail: String? = ""
    /**
     * Set only as a side effect of getUrlFromIntent, so it holds the launch URL, not the page
     * being shown; onBackPressed checks it against the back blacklist.
     */
    var url: String = ""
    @BindView(R.id.root_view)
    lateinit var mRootView: LinearLayout
    val webViewBridge = WebViewBridge(this)
    /**
     * Becomes true once detach and destroy have run, so onDestroy does not repeat them after
     * onBackPressed has already released the WebView.
     */
    private var webViewReleased = false

    override fun onFileChooserRequest() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // If no activity handles ACTION_GET_CONTENT, the request is silently dropped; otherwise
        // the result returns through onActivityResult, which passes it to
        // CommonWebViewManager.onPickResult.
        if( intent.resolveActivity(packageManager) != null ){
            startActivityForResult(intent, 86)
        }
    }

    override fun onJsAlertShown(title: String?, message: String, result: JsResult) {
        Toast.makeText(this@DetailPreviewsWebViewActivity, message, Toast.LENGTH_SHORT).show()
        // Confirming lets the page's alert() call return; a short toast takes the place of an
        // alert dialog.
        result.confirm()
    }

    override fun onShouldOverrideUrl(view: WebView, url: String): Boolean {
        var result = false

        // Links with this scheme would lead back into this app, so they are reported as handled
        // and never reach UrlRouter.
        if( url.startsWith("examplemail://") ){
            Toast.makeText(this@DetailPreviewsWebViewActivity, "已在示例邮件App应用内", Toast.LENGTH_SHORT).show()
            result = true
        }

        if( !result ){
            // A false result from both checks means this activity leaves the URL unhandled.
            result = UrlRouter.handleUrl(this@DetailPreviewsWebViewActivity, url, accountEmail)
        }

        return result
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_previews_web_view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CommonWebViewManager.onPickResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Web history is used only for intents built by createIntent, which sets K_NEED_GO_BACK,
        // and only while history exists and the launch URL is not blacklisted; otherwise the
        // WebView is released and the activity closes.
        if( intent.getBooleanExtra(K_NEED_GO_BACK, false)
                && CommonWebViewManager.canGoBack()
                && !CommonWebViewManager.isUrlBackBlackList(url) ){
            CommonWebViewManager.goBack()
        }else{
            CommonWebViewManager.detach(mRootView)
            CommonWebViewManager.destroy()
            // Marked before super.onBackPressed so the later onDestroy skips a second release.
            webViewReleased = true
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // WebView setup can throw from super.onCreate; a missing WebView provider is matched by
        // class name and gets its own toast, while other failures are also logged.
        try {
            super.onCreate(bundle)
        } catch (e: Throwable) {
            if (e.javaClass.name.contains("MissingWebViewPackageException")) {
                showToast(getString(R.string.web_crash_toast))
            } else {
                showToast(getString(R.string.load_fail_please_retry, ""))
                HttpLogger.getInstance().logException("WebViewCrash", e)
            }
            // After a failed create, mRootView may never be bound, which is why onDestroy checks
            // isInitialized.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.more_menu, menu)
        MenuItemCompat.setIconTintList(menu.findItem(R.id.action_more), ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable));
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if( !webViewReleased && ::mRootView.isInitialized ){
            CommonWebViewManager.detach(mRootView)
            CommonWebViewManager.destroy()
            webViewReleased = true
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                val builder = BaseBottomSheetDialog.Builder("urlMore")
                builder.title = ""
                // The three items are built on the first tap and reused; webViewBridge receives
                // the clicks and their ids "0", "1" and "2".
                if( linearItems == null ){
                    linearItems = arrayListOf(
                        BaseBottomSheetDialog.LinearItem("0", "用浏览器打开", R.drawable.ic_explore_vector),
                        BaseBottomSheetDialog.LinearItem("1", "拷贝链接", R.drawable.ic_copy),
                        BaseBottomSheetDialog.LinearItem("2", "关闭", R.drawable.ic_close)
                    )
                }
                builder.linearItems = linearItems
                builder.itemClickListener = webViewBridge
                dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java).show(this, builder)
            }
        }
        // Returns the superclass result even when the menu item was handled here.
        return super.onOptionsItemSelected(item)
    }

    var linearItems: ArrayList<BaseBottomSheetDialog.LinearItem>? = null

    override fun initViews(bundle: Bundle?) {
        ActivityViewHelper(this)
        super.initViews(bundle)

        // initWeb must run before CommonWebViewManager.webView is touched below, and the WebView
        // is attached to mRootView with this activity as its callback.
        CommonWebViewManager.initWeb(this)
            .attach(mRootView, null, this)

        CommonWebViewManager.webView.apply {
            settings.apply {
                this.builtInZoomControls = true
                this.displayZoomControls = false
                this.domStorageEnabled = true
                this.allowFileAccess = false
            }
            // The client is given the same shared WebView instance it is installed on.
            webViewClient = DetailPreviewWebViewClient(
                this@DetailPreviewsWebViewActivity, CommonWebViewManager.webView)
            settings.apply {
                this.useWideViewPort = true
                this.loadWithOverviewMode = true
            }
        }

        // Loading comes last so the page opens with the settings and client above; the call also
        // stores url.
        CommonWebViewManager.loadUrl(getUrlFromIntent())
    }

    override fun initData(bundle: Bundle?) {
        destoryEntryActivity = false
        val title = intent.getStringExtra(K_TITLE)
        toolbar.title =
            if (title.isNullOrEmpty()) getUrlFromIntent() else title
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        accountEmail = intent.getStringExtra(K_ACCOUNT_EMAIL)
    }

    /**
     * A missing K_URL extra becomes "", and each call overwrites url.
     */
    fun getUrlFromIntent(): String = (
            intent.getStringExtra(K_URL)
                    ?: "").also { url = it }

    companion object {
        private const val K_URL = "K_URL"
        private const val K_TITLE = "K_TITLE"
        private const val K_NEED_GO_BACK = "K_NEED_GO_BACK"
        private const val K_ACCOUNT_EMAIL = "K_ACCOUNT_EMAIL"

        @JvmStatic
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, DetailPreviewsWebViewActivity::class.java).apply {
                putExtra(K_URL, url)
                putExtra(K_TITLE, title)
                putExtra(K_NEED_GO_BACK, true)
            }
        }

        @JvmStatic
        fun createIntentFromActivity(activity: FragmentActivity, url: String, title: String): Intent {
            return Intent(activity, DetailPreviewsWebViewActivity::class.java).apply {
                putExtra(K_URL, url)
                putExtra(K_TITLE, title)
            }
        }
    }
}
