/*
 * Shows one account's mail signature in a shared WebView for editing and saves the edited HTML.
 * `initViews` sets up the toolbar, then `initWeb` attaches the WebView and registers two
 * JavaScript bridges. A coroutine then runs `loadSignature`, which puts the stored signature into
 * an HTML template from the app assets and loads the result into the page. The save menu item asks
 * the page script for its body, which comes back through `CaretJsBridge.collectHtmlBodyCallback`.
 * That callback writes the signature through `SettingsViewModel` and closes the screen on success.
 */
package com.sina.mail.controller.setting

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.UnauthorizedException
import org.jsoup.Jsoup
import com.sina.mail.core.utils.readText
import com.sina.mail.databinding.ActivitySignatureDetailBinding
import com.sina.mail.free.R
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.model.proxy.VerifyMobileListener
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.setting.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import jsbridge.DayNightJsBridge

class SignatureDetailActivity : SMBaseActivity() {

    private val binding by lazy { ActivitySignatureDetailBinding.inflate(layoutInflater) }

    /**
     * The "email" extra is required; `!!` throws on first access if the intent lacks it.
     */
    private val email by lazy {  intent.getStringExtra("email")!!  }

    private val accountViewModel by viewModels<AccountViewModel>()

    private val settingsViewModel by viewModels<SettingsViewModel>()


    /**
     * Runs on the IO dispatcher. An unknown account or a failing `requireSetting` becomes
     * `Result.failure`, which makes the screen finish. A template read error is caught inside, so
     * the result is still a success with an empty page. A null stored signature is parsed as an
     * empty string.
     */
    private suspend fun loadSignature(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val account = accountViewModel.queryAccount(email) ?: throw UnauthorizedException(email)
            val setting = account.requireSetting()
            val sign = setting.signature ?: ""
            val convertBody: String = VerifyMobileListener.getInstance().let {
                val element = Jsoup.parse(sign)
                 element?.Y() ?: ""
            }
            // The template is read fresh on every load, and the first placeholder match gets the
            // parsed signature body.
            try {
                val baseHtml = MailApp.getInstance().assets.open("webbase/compose.html")
                    .readText(StandardCharsets.UTF_8)
                // Put the signature body into the compose template's content placeholder
                baseHtml.replace("<!--CON-TEN-T-->", convertBody)
            } catch (e: Exception) {
                ""
            }
        }
    }

    override fun createContentView(): View = binding.root

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // `CommonWebViewManager` holds the WebView outside this activity, so it must be torn down
        // here or the view outlives the screen.
        CommonWebViewManager.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Saving is asynchronous: this only triggers the page script, and the HTML arrives
            // later through `collectHtmlBodyCallback` on the bridge.
            CommonWebViewManager.loadUrl("javascript:getBodyText('')")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.settings_set_signature)

        // A WebView setup failure is logged and rethrown as `InterceptOnCreateException` carrying
        // the crash toast text, so creation does not continue with a broken page.
        kotlin.runCatching { initWeb() }.onFailure {
            LogUtils.error("catch init WebView crash", it)
            throw InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }

        lifecycleScope.launchWhenCreated {
            val result = loadSignature()
            if (result.isSuccess) {
                // The asset base URL lets relative references in the template resolve against the
                // webbase asset folder.
                CommonWebViewManager.getWebView()
                    .loadDataWithBaseURL("file:///android_asset/webbase/", result.getOrThrow(), "text/html", "UTF-8", null)
            } else {
                showToast("加载失败")
                finish()
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWeb() {
        CommonWebViewManager
            .initWeb(application)
            .setBackground(Color.TRANSPARENT)
            .attach(binding.flSignatureDetailContainer, null, null)
        // The bridge names "javaCallCaret" and "DayNightJsBridge" are the names the page script
        // uses to reach these objects. Disabling file access does not block the android_asset base
        // URL.
        CommonWebViewManager.getWebView()
            .let { web ->
                web.addJavascriptInterface(CaretJsBridge(this), "javaCallCaret")
                web.settings.javaScriptEnabled = true
                web.settings.allowFileAccess = false
                web.addJavascriptInterface(DayNightJsBridge(this, web, { false }, null), "DayNightJsBridge")
            }
    }

    /**
     * Keeps only a weak reference, because the WebView holds this bridge and could otherwise keep
     * a destroyed activity alive.
     */
    class CaretJsBridge(activity: SignatureDetailActivity){

        private val activityRef = WeakReference(activity)

        @JavascriptInterface
        fun onCaretGet(x: Float, y: Float){

        }

        @JavascriptInterface
        fun collectHtmlBodyCallback(html: String?, callbackMethod: String){
            activityRef.get()?.let { act ->
                if(!act.isDestroyed && !act.isFinishing){
                    val sig = html ?: ""
                    // The save waits until the activity is resumed before showing the progress
                    // dialog and calling `updateSignature`.
                    act.lifecycleScope.launchWhenResumed {
                        act.showProgressDialog(false)
                        val result = act.settingsViewModel.updateSignature(act.email, sig)
                        if(result.isSuccess){
                            // The screen closes only after a successful update. On failure the
                            // dialog shows an error and the user stays on the page.
                            act.dismissProgressDialog(success = true, onResult = { act.finish()} )
                        }else{
                            act.dismissProgressDialog(success = false, message = "修改失败")
                        }
                    }

                }
            }
        }
    }

}
