/*
 * Shows a PDF in the app-wide WebView held by CommonWebViewManager, using a bundled pdf.js viewer
 * page. initViews runs initWebView, which attaches the shared WebView to binding.container,
 * configures it, and loads a localhost URL carrying the encoded filePath extra. The WebViewClient
 * answers that URL with the viewer HTML from assets instead of loading it from the URL. The
 * webViewAttached flag ties setup to teardown: the shared WebView is detached and destroyed either
 * when back is pressed with no history left or in onDestroy, and the flag keeps both from doing
 * it.
 */
package com.sina.mail.controller.document;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.push.client.Logger;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.databinding.ActivitySettingTosBinding;
import com.sina.mail.free.R;

import java.io.IOException;
import java.io.InputStream;

import web.BaseWebViewClient;

@Deprecated(since = "已弃用，使用PdfViewerActivity")
public class PdfFileReaderWebActivity extends SMBaseActivity {

    private final String TAG = "BannerWebActivity";
    private static final String FILE_PATH = "filePath";
    private ActivitySettingTosBinding binding;
    /**
     * Set right after attach, so onDestroy still tears the WebView down if later setup in
     * initWebView throws. Cleared after each teardown.
     */
    private boolean webViewAttached = false;

    @Override
    public final View createContentView() {
        binding = ActivitySettingTosBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void showLoadingHint(Bundle savedInstanceState) {
        super.showLoadingHint(savedInstanceState);
        // The hint stays until onPageFinished hides it.
        showLoading("页面加载中请稍后。。。", true);
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        try {
            // init 可能触发 webview crash
            initWebView();
        } catch (Throwable t) {
            Logger.error("catch init WebView crash", t);
            // Any Throwable, not just an exception, is logged and rethrown as the base activity's
            // exception type with the crash toast text.
            throw new SMBaseActivity.InterceptOnCreateException(getString(R.string.web_crash_toast), true);
        }
    }

    public final void initWebView() {
        CommonWebViewManager cwvm = CommonWebViewManager.INSTANCE;
        // WebView WebViewManager
        cwvm.initWeb(this).attach(binding.container, null, null);
        webViewAttached = true;

        // Read back from the manager after attach, so the settings and client apply to the same
        // shared instance that was attached.
        WebView webView = cwvm.getWebView();

        // WebView WebSettings
        WebSettings webSettings = webView.getSettings();
        // pdf.js needs JavaScript. Local file access stays off, and the viewer page is served
        // through request interception below rather than from a file URL.
        webSettings.setJavaScriptEnabled(true);
        //高危权限设置
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // WebView WebViewClient
        webView.setWebViewClient(new BaseWebViewClient(cwvm.getWebView()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires for each page that finishes, hiding the hint shown in showLoadingHint.
                PdfFileReaderWebActivity.this.hideLoading();
            }

            @Override
            public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The renderer loss is only handled on API 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26
                    if (detail != null) {
                        final Activity activity = PdfFileReaderWebActivity.this;
                        boolean activityDead = activity == null
                                || activity.isFinishing() ||
                                activity.isDestroyed();
                        // The finish is posted only while the activity is neither finishing nor
                        // destroyed, so a lost renderer after teardown does nothing.
                        if (!activityDead) {
                            PdfFileReaderWebActivity.this.runOnUiThread(
                                    () -> PdfFileReaderWebActivity.this.loadErrorAction());
                        }
                    }
                }
                // Returning true on every path tells WebView the loss is handled, so the app
                // process is not killed; the dead WebView must not be used afterwards.
                return true;
            }

            @Override
            @Nullable
            public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    // Only URLs with this prefix are answered from assets, including the viewer
                    // URL loaded below, whatever its query. All other requests, and a failed asset
                    // open, fall through to the default handling.
                    if (uri.toString().startsWith("https://localhost/file=")) {
                        //拦截uri
                        try {
                            // The filePath extra is passed as the viewer's file parameter in the loaded URL.
                            final String urlEntity = "pdfjs-3.4.120-legacy-dist/web/viewer.html";
                            InputStream is = PdfFileReaderWebActivity.this.getAssets().open(urlEntity);
                            // The asset stream is handed to WebView, which reads it as the
                            // response body.
                            WebResourceResponse webResourceResponse = new WebResourceResponse("text/html", "UTF-8", is);
                            return webResourceResponse;
                        } catch (IOException e) {
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });


        // Nothing is loaded when the extra is missing or empty, so the loading hint stays shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FILE_PATH))) {
            // Uri.encode escapes the path, e.g. /a b.pdf becomes %2Fa%20b.pdf, so it stays a
            // single query value.
            cwvm.loadUrl("https://localhost/file=?file=" + Uri.encode(getIntent().getStringExtra(FILE_PATH)));
        }
    }

    // 渲染进程崩溃后 WebView 不可用，关闭页面
    private void loadErrorAction() {
        finish();
    }

    @Override
    public final void onBackPressed() {
        CommonWebViewManager cwvm = CommonWebViewManager.INSTANCE;
        // Back first walks the WebView history. Only when none is left is the shared WebView
        // detached and destroyed and the flag cleared, so onDestroy skips a second teardown.
        if (cwvm.getWebView().canGoBack()) {
            cwvm.goBack();
        } else {
            cwvm.detach(binding.container);
            cwvm.destroy();
            webViewAttached = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers exits other than back, such as the finish after a renderer loss.
        if (webViewAttached) {
            CommonWebViewManager cwvm = CommonWebViewManager.INSTANCE;
            cwvm.detach(binding.container);
            cwvm.destroy();
            webViewAttached = false;
        }
        super.onDestroy();
    }
}
