/*
 * Hosts a web page in the WebView shared through CommonWebViewManager, opened by newIntent with a
 * url and a title extra. createContentView builds the binding. initViews sets the title and the
 * two close buttons, then calls initWebView. initWebView installs a client that hides the loading
 * indicator when a page finishes, hands sms links to the system and closes the screen if the
 * renderer crashes. Page script reaches back through the JsBridge object exposed as window.android
 * and a bridge handler named onSecondaryAuthResult. Back presses walk the WebView history first
 * and release the shared WebView only when no history is left.
 */
package com.sina.mail.controller.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.databinding.ActivityNetSafeCheckWebBinding;
import com.sina.mail.free.R;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class NetSafeCheckWebActivity extends SMBaseActivity {

    public static final int PAGE_STATE_DEFAULT = 0;
    /**
     * Set in createContentView; initViews, initWebView and onBackPressed all dereference it, so
     * they rely on createContentView having run first.
     */
    public ActivityNetSafeCheckWebBinding binding;
    /**
     * Points at the manager's shared WebView and is assigned in initWebView; while it is still
     * null, onBackPressed does nothing at all.
     */
    public BridgeWebView webView;

    /**
     * The "url" and "title" extras are read back in initWebView and initViews; a null or empty url
     * means no page is loaded.
     */
    public static Intent newIntent(SMBaseActivity activity, String url, String title) {
        Intent intent = new Intent(activity, NetSafeCheckWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_net_safe_check_web, null, false);
        LinearLayout rootLayout = (LinearLayout) view;
        // Tracks the view id that is reported if a required child is missing
        int missingId = R.id.btn_back;
        AppCompatImageView btnBack = ViewBindings.findChildViewById(view, R.id.btn_back);
        if (btnBack != null) {
            // missingId is moved forward before each lookup, so when the chain falls through it
            // names the first view that is absent: with btn_back and btn_finish present but
            // fl_tos_container absent, the exception reports fl_tos_container.
            missingId = R.id.btn_finish;
            AppCompatImageView btnFinish = ViewBindings.findChildViewById(view, R.id.btn_finish);
            if (btnFinish != null) {
                missingId = R.id.fl_tos_container;
                FrameLayout flTosContainer = ViewBindings.findChildViewById(view, R.id.fl_tos_container);
                if (flTosContainer != null) {
                    missingId = R.id.img_sina_news_download;
                    ImageView imgSinaNewsDownload = ViewBindings.findChildViewById(view,
                            R.id.img_sina_news_download);
                    if (imgSinaNewsDownload != null) {
                        missingId = R.id.titleTv;
                        AppCompatTextView titleTv = ViewBindings.findChildViewById(view, R.id.titleTv);
                        if (titleTv != null) {
                            // The binding is built only after all five lookups succeed, and the
                            // LinearLayout root becomes the content view.
                            binding = new ActivityNetSafeCheckWebBinding(rootLayout, btnBack, btnFinish,
                                    flTosContainer, titleTv);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The indicator stays up until the web client's onPageFinished calls dismissLoading.
        showLoading(true, "页面加载中请稍后。。。");
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        binding.titleText.setText(title);
        binding.backButton.setOnClickListener(v -> finish());
        binding.closeButton.setOnClickListener(v -> finish());
        // Any Throwable from WebView setup is logged with its stack and rethrown as
        // InterceptOnCreateException, which carries the localized web_crash_toast text.
        try {
            initWebView();
        }catch (Throwable e){
            SMLogger.getInstance().logErrorWithThrowable("NetSafeCheckWebActivity", "catch init WebView crash", e);
            throw new InterceptOnCreateException(getString(R.string.web_crash_toast), true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        CommonWebViewManager commonWebViewManager = CommonWebViewManager.INSTANCE;
        commonWebViewManager.from(this).attach(binding.webContainer, null);
        this.webView = commonWebViewManager.getWebView();
        // Each override defers to the BridgeWebViewClient superclass in the cases it does not
        // handle itself, so the jsbridge library's own page and URL handling still runs.
        webView.setWebViewClient(new BridgeWebViewClient(commonWebViewManager.getWebView()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }

            @Override
            public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26 and later, a renderer that crashed (didCrash true) finishes the
                // activity if it is still alive. Every path returns true, which tells the WebView
                // the app has handled the lost renderer rather than letting the app process be
                // killed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail != null && detail.didCrash()) {
                        Activity activity = NetSafeCheckWebActivity.this;
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(() -> {
                                activity.finish();
                            });
                            return true;
                        }
                    }
                }
                return true;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                // sms links are handed to the system instead of the web view
                if (url != null && url.toString().startsWith("sms")) {
                    Runnable openSmsUrlTask = () -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(intent);
                    };
                    runOnUiThread(openSmsUrlTask);
                    // The prefix test matches both sms: and smsto: URIs; returning true stops the
                    // WebView from loading the link itself.
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        // JavaScript must be enabled for the page to call either the jsbridge handlers or the
        // JsBridge interface added below.
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposed to page script as window.android; only methods marked @JavascriptInterface can
        // be called from there.
        webView.addJavascriptInterface(new JsBridge(webView), "android");
        BridgeWebView bridgeWebView = this.webView;
        SecondaryAuthHandler secondaryAuthHandler = new SecondaryAuthHandler(this);
        // Page script calling the onSecondaryAuthResult bridge handler reaches
        // SecondaryAuthHandler, which was given this activity.
        if (!TextUtils.isEmpty("onSecondaryAuthResult")) {
            bridgeWebView.registerHandler("onSecondaryAuthResult", secondaryAuthHandler);
        }
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so neither
        // case triggers a load.
        if (!TextUtils.isEmpty(url)) {
            commonWebViewManager.loadUrl(url);
        }
    }

    /**
     * Its methods are called on a WebView background thread rather than the main thread, which is
     * why UI work is posted with runOnUiThread.
     */
    public final class JsBridge {
        public final BridgeWebView webView;

        public JsBridge(BridgeWebView webView) {
            this.webView = webView;
        }

        /**
         * Answers at once by calling the page's window.fetchClientMetaInfoFinish with an empty
         * string. evaluateJavascript must run on the UI thread, hence the posted Runnable.
         */
        @JavascriptInterface
        public void fetchClientMetaInfoStart() {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String code = "javascript:window.fetchClientMetaInfoFinish('')";
                    webView.evaluateJavascript(code, null);
                }
            };
            runOnUiThread(runnable);
        }

        /**
         * Shows the activity's loading indicator with the page-supplied text as its message.
         */
        @JavascriptInterface
        public void verificationStart(String params) {
            Runnable verificationStartTask = () -> showLoading(true, params);
            runOnUiThread(verificationStartTask);
        }

        /**
         * An action of 1 reports RESULT_OK to the caller. Any other value finishes without setting
         * a result here, so the caller sees RESULT_CANCELED unless a result was set earlier.
         */
        @JavascriptInterface
        public void closeWebView(int action) {
            if (action == 1) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }

        /**
         * The page-supplied string is parsed as it is and handed to whichever app handles
         * ACTION_VIEW for it.
         */
        @JavascriptInterface
        public void openSystemBrowser(String url) {
            Runnable openSystemBrowserTask = () -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            };
            runOnUiThread(openSystemBrowserTask);
        }
    }

    /**
     * Each press steps back one WebView history entry. Only when no history is left is the shared
     * WebView detached from webContainer and destroyed, and then the default back handling closes
     * the activity.
     */
    @Override
    public final void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                CommonWebViewManager commonWebViewManager = CommonWebViewManager.INSTANCE;
                commonWebViewManager.detach(binding.webContainer);
                commonWebViewManager.destroy();
                super.onBackPressed();
            }
        }
    }
}
