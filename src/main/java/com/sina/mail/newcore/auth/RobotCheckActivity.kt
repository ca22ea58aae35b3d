/*
 * Hosts a bridge-enabled web view that loads a verification page for one email and reports the
 * outcome through a single shared flow. A caller uses startForResultFlow, which starts the
 * activity and returns that flow. The page reports success through SecondaryAuthResultHandler,
 * while a back press or a final destroy reports failure. Every path goes through emitResult, whose
 * atomic flag lets each activity instance emit only once. Because the flow has no replay, a result
 * reaches only collectors already subscribed when it is emitted. Each result carries the email, so
 * callers sharing the flow can tell the results apart.
 */
package com.sina.mail.newcore.auth

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.sina.lib.common.BaseActivity
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.LayoutTitleFramelayoutBinding
import com.sina.mail.free.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class RobotCheckActivity : SMBaseActivity() {
    companion object {

        @JvmStatic
        private val resultFlow by lazy {
            // Shared by all instances and callers. With replay 0, later collectors never see
            // earlier results. One extra buffer slot with DROP_OLDEST means tryEmit never fails: a
            // newer value replaces one that has not been consumed yet.
            MutableSharedFlow<CheckResult>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }

        @JvmStatic
        fun createIntent(context: AppCompatActivity, email: String, url: String): Intent {
            return Intent(context, RobotCheckActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_URL, url)
            }
        }

        /**
         * Returns the same flow object on every call. The start itself waits until the caller's
         * lifecycle is at least CREATED.
         */
        fun startForResultFlow(activity: BaseActivity, email: String, url: String): MutableSharedFlow<CheckResult> {
            activity.lifecycleScope.launchWhenCreated {
                activity.startActivity(createIntent(activity, email, url))
            }
            return resultFlow
        }

        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_URL = "url"
    }

    internal val log = SMLog("RobotCheckActivity")

    private var email: String? = null
    private var webView: BridgeWebView? = null

    /**
     * Per instance, so a recreated activity starts unsent again.
     */
    private val resultSent = AtomicBoolean(false)

    private val binding: LayoutTitleFramelayoutBinding by lazy {
        LayoutTitleFramelayoutBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports failure before finishing. If success was already sent, the flag suppresses this
        // second emission.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                emitResult(false)
                finish()
            }
        })
    }

    override fun onDestroy() {
        // The handler is unregistered before the web view is torn down, so the page cannot call
        // back into a finishing activity.
        this.webView?.let {
            if (!TextUtils.isEmpty(SecondaryAuthResultHandler.CALLBACK_FUNCTION_ID)) {
                it.unregisterHandler(SecondaryAuthResultHandler.CALLBACK_FUNCTION_ID)
            }
        }
        CommonWebViewManager.destroyWebView(webView)
        super.onDestroy()
        // Skipped during a configuration change, since the recreated instance continues the check.
        // Otherwise, for example when the activity is closed without a page result, failure is
        // reported once.
        if (!resultSent.get() && !isChangingConfigurations) {
            emitResult(false)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val email = intent.getStringExtra(EXTRA_EMAIL)
        val url = intent.getStringExtra(EXTRA_URL)
        // Set before the null checks below, so the subtitle may briefly be null.
        this.toolbar.subtitle = email
        setupToolbar(this.toolbar, getString(R.string.secondary_auth))

        // Both extras are required. Setup stops before this.email is assigned, so any later result
        // from this instance carries an empty email.
        if (url == null) {
            throw InterceptOnCreateException("加载失败", false)
        }

        if (email == null) {
            throw InterceptOnCreateException("加载失败", false)
        }

        this.email = email

        webView = CommonWebViewManager.createCommonBridgeWebView(this.application).also {
            binding.contentContainer.addView(
                it,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The constant is non-empty, so the handler is registered under that name for the page
            // to call.
            if (!TextUtils.isEmpty(SecondaryAuthResultHandler.CALLBACK_FUNCTION_ID)) {
                it.registerHandler(
                    SecondaryAuthResultHandler.CALLBACK_FUNCTION_ID,
                    SecondaryAuthResultHandler(this)
                )
            }
            it.loadUrl(url)
        }
    }

    /**
     * 多次调用时, 只发送一次消息
     */
    internal fun emitResult(succeed: Boolean) {
        // Null when initViews stopped early; the result then uses an empty string.
        val email = this.email ?: ""
        // The first caller wins. For example, the handler emits true, and the later onDestroy sees
        // the flag already set and emits nothing.
        if (this.resultSent.compareAndSet(false,true)) {
            val result = CheckResult(email, succeed)
            // The return value is ignored. If no collector is subscribed at this moment, the
            // result is lost.
            resultFlow.tryEmit(result)
        }
    }

    /**
     * Parcelable, so a result can be put into a Bundle or Intent.
     */
    @Parcelize
    data class CheckResult(val email: String, val succeed: Boolean): Parcelable
}
