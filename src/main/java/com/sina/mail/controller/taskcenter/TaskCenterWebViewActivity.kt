/*
 * Hosts a shared web view that shows a task page for one mail account and loads that page only
 * when a matching token event arrives on the event bus. bindViews attaches the
 * CommonWebViewManager singleton's web view to the root layout and configures it. initActivity
 * resolves the account on an IO coroutine and requests its detail. onAccountEvent then adds the
 * token and app id to the intent URL and loads it. Back presses step through web history when
 * K_NEED_GO_BACK allows; otherwise they post the action, detach and destroy the shared web view,
 * and finish.
 */
package com.sina.mail.controller.taskcenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope

import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog.KeyedItem
import com.sina.lib.common.dialog.BaseBottomSheetDialog.LinearItem
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.model.dao.GDAccount

import app.taskcenter.ui.TaskCenterWebClient
import app.event.StringPair
import app.event.TextEvent
import app.account.AccountManager
import app.ui.webview.UrlRouter
import app.ui.webview2.SoftKeyboardHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskCenterWebViewActivity : SMBaseActivity(), CommonWebViewManager.WebViewCallback {

    /**
     * Read from K_ACTION in initActivity, empty if absent, and posted with the class simple name
     * when the activity closes.
     */
    private var action: String = ""
    /**
     * -1 means no account id was passed, so initActivity falls back to the account_email extra.
     */
    private var accountId: Long = -1L
    /**
     * Built on the first menu tap and reused by every later dialog.
     */
    private var moreItems: ArrayList<LinearItem>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_task_center_webview_layout
    }

    /**
     * Offers a picker for any openable file; if no app resolves the intent nothing starts, and any
     * result arrives in onActivityResult with this requestCode.
     */
    override fun onFileChooserRequested(requestCode: Int) {
        val chooseIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        if (chooseIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(chooseIntent, requestCode)
        }
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        SoftKeyboardHelper(this)
        super.bindViews(savedInstanceState)

        val root = findViewById<LinearLayout>(com.sina.mail.R.id.root_view)

        CommonWebViewManager.INSTANCE.from(this).apply {

            // The web view is read from the singleton after attach, so the margin, settings and
            // client below apply to the instance placed in root.
            attach(root, this@TaskCenterWebViewActivity)
            val webView = CommonWebViewManager.INSTANCE.webView
            // leave 50dp (at least 1px) below the web view
            (webView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                val dm = resources.displayMetrics
                // Rounds half away from zero, then turns 0 into 1 so the margin never vanishes; at
                // density 2.0, 50dp gives 100.0px, plus 0.5, which truncates to 100.
                val bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, dm)
                    .let { px -> (if (px >= 0F) px + 0.5F else px - 0.5F).toInt() }
                    .let { h ->
                        if (h == 0) 1 else h
                    }
                setMargins(0, 0, 0, bottom)
            }

            webView.layoutParams

            // Zoom gestures stay on while the zoom buttons are hidden, and wide viewport with
            // overview mode fits the page to the screen width.
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.javaScriptEnabled = true

            webView.webViewClient = TaskCenterWebClient(this@TaskCenterWebViewActivity, CommonWebViewManager.INSTANCE.webView)
        }


    }

    override fun initActivity(savedInstanceState: Bundle?) {
        finishEntryOnResume = false
        toolbar.title = intent.getStringExtra("K_TITLE") ?: ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The -1 default matches the sentinel checked in the coroutine below.
        accountId = intent.getLongExtra("K_ACCOUNT_ID", -1)

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        lifecycleScope.launch(Dispatchers.IO) {
            // Loads by id from the account DAO, else finds the account by email and wraps it in a
            // new GDAccount that carries only the email; null if neither path finds one.
            val account = if (accountId != -1L) AccountManager.getInstance().getAccountDao().load(accountId) else intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } }
            // Toasts and closing must run on the main thread.
            withContext(Dispatchers.Main) {
                if (account != null)
                    AccountManager.getInstance().requestAccountDetail(account)
                else {
                    showToast(getString(R.string.data_load_fail))
                    // A failed lookup goes through the full close path, which posts the action and
                    // destroys the shared web view.
                    onBackPressed()
                }
            }
        }

        action = intent.getStringExtra("K_ACTION") ?: ""
    }

    /**
     * Read from the intent on every call, and empty when the extra is missing.
     */
    fun getUrl(): String {
        return intent.getStringExtra("K_URL") ?: ""
    }

    /**
     * The keys match the items built in onOptionsItemSelected: "0" opens the URL in an external
     * app and shows an error toast if that throws, "1" copies it and closes, and "2" only closes.
     * The dialog is dismissed first by the same "urlMore" tag.
     */
    private val moreDialogAction: (KeyedItem) -> Unit = { item ->
        dialogManager.dismissByTag("urlMore")
        when (item.key) {
            "0" -> {
                try {
                    val uri = Uri.parse(getUrl())
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.open_system_browser_error), Toast.LENGTH_SHORT).show()
                }
            }
            "1" -> {
                val clipData = ClipData.newPlainText("", getUrl())
                val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(clipData)
                showToast("复制链接成功")
                onBackPressed()
            }
            "2" -> onBackPressed()
            else -> {
            }
        }
    }

    override fun onUrlIntercepted(view: WebView, url: String): Boolean {
        // The router's boolean is returned unchanged as the interception result.
        return UrlRouter.routeUrl(this, url, accountId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        // Other TextEvents on the bus are ignored; only successful getTokenAlone events with a
        // title trigger a load.
        if (event.title != null && event.success && event.eventName == "getTokenAlone") {
            val token = event.data as String
            val param = String.format("token=%s&clientId=%s", token, MailApp.getInstance().appId)

            if (getUrl().contains("?")) {
                CommonWebViewManager.INSTANCE.loadUrl("${getUrl()}&${param}")
            } else {
                CommonWebViewManager.INSTANCE.loadUrl("${getUrl()}?${param}")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the picker result, with the requestCode from onFileChooserRequested, to the
        // manager.
        CommonWebViewManager.INSTANCE.onPickResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Web history is used only when the intent opts in and the page can go back.
        if (intent.getBooleanExtra("K_NEED_GO_BACK", false) &&
            CommonWebViewManager.INSTANCE.canGoBack()) {
            CommonWebViewManager.INSTANCE.goBack()
        } else {
            // Subscribers receive this class's simple name paired with the action.
            EventBus.getDefault().post(StringPair(TaskCenterWebViewActivity::class.java.simpleName, action))
            CommonWebViewManager.INSTANCE.detach(findViewById(com.sina.mail.R.id.root_view))
            CommonWebViewManager.INSTANCE.destroy()
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_menu, menu)
        menu?.findItem(R.id.action_more)?.let { MenuItemCompat.setIconTintList(it, ContextCompat.getColorStateList(this, R.color.text_primary_or_disable)) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration in initActivity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            // The "urlMore" tag is the one moreDialogAction dismisses.
            val builder = BaseBottomSheetDialog.Builder("urlMore").apply {
                title = ""
                if (moreItems == null) {
                    moreItems = ArrayList()
                    moreItems?.add(LinearItem("0", "用浏览器打开", R.drawable.ic_explore_vector))
                    moreItems?.add(LinearItem("1", "拷贝链接", R.drawable.ic_copy))
                    moreItems?.add(LinearItem("2", "关闭", R.drawable.ic_close))
                }

                // Non-null here because the block above fills it on first use.
                linearItems = moreItems!!

                itemClickListener = moreDialogAction
            }
            dialogManager.appoint(BaseBottomSheetDialog.DialogLauncher::class.java).show(this, builder)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Alerts become toasts and are confirmed at once, so the page is not left waiting for a
     * dialog.
     */
    override fun onJsAlertRequested(url: String, message: String, result: JsResult) {
        showToast(message)
        result.confirm()
    }

    companion object {
        const val defaultCode = 0
    }
}
