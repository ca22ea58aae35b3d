/*
 * Keeps one shared BridgeWebView that screens borrow in turn: from(context) builds it once, and
 * attach(container, callback) installs the page and browser clients and moves the view into the
 * container. detach removes the view and unregisters the JavaScript handlers that
 * registerJsHandler recorded, and destroy tears the view down so the next from builds a fresh one.
 * While a screen is attached, the inner clients report alerts, URL interception and file-chooser
 * requests to its callback. File-chooser requests use request code 86 and are answered through
 * onPickResult. The page client also records the last finished URL and cancels loads that hit a
 * certificate error.
 */
package com.sina.mail.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.mail.MailApp;

import app.mail.net.CodecUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.util.HashSet;
import java.util.Set;

public enum CommonWebViewManager {
    INSTANCE;

    public interface WebViewCallback {
        void onFileChooserRequested(int requestCode);
        boolean onUrlIntercepted(WebView webView, String url);
        void onJsAlertRequested(String url, String message, final JsResult jsResult);
    }

    /**
     * Set by attach and cleared by detach and destroy; while it is null, alerts are confirmed at
     * once and file-chooser requests are declined.
     */
    private WebViewCallback mCallback;

    /**
     * Written only by CommonWebViewClient.onPageFinished, so it holds the last page that finished
     * loading rather than one still loading; it stays empty until a first page finishes.
     */
    private String mCurrentLoadUrl = "";
    private BridgeWebView mWebView;
    private WebChromeClient mWebChromeClient;
    private BridgeWebViewClient mWebViewClient;
    /**
     * Set by attach and cleared by detach; getAttachContext reads the container only while it is
     * true.
     */
    private boolean mAttached;
    /**
     * Names passed to registerJsHandler, kept so detach can unregister each one; the set is
     * created on the first registration.
     */
    private Set<String> mJsHandlerNames;
    /**
     * Pending callback from the single-URI openFileChooser overloads, answered once by
     * onPickResult and then nulled.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which onPickResult prefers over the single-URI one
     * and nulls after answering.
     */
    private ValueCallback<Uri []> mUploadMessageL;
    /**
     * Prefixes for isUrlBackBlackList; both schemes are listed because the match is a plain string
     * prefix.
     */
    private final String [] mUrlBackBlacklist = {
        "https://mail.163.com",
        "http://mail.163.com"
    };

    /** A new BridgeWebView with the common settings, owned by the caller (see destroyWebView). */
    public static BridgeWebView createCommonBridgeWebView(@NonNull Context context) {
        BridgeWebView webView = new BridgeWebView(context);
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        WebSettings settings = webView.getSettings();

        // Appends the app marker and version name to the WebView's own user-agent string, so the
        // default agent stays intact.
        settings.setUserAgentString(settings.getUserAgentString() + " ExampleMailClient " + CodecUtil.getVersionName());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        return webView;
    }

    /**
     * Removes the view from any parent before destroying it; a null view is ignored, and the
     * parent is cast to ViewGroup.
     */
    public static void destroyWebView(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * Builds the shared view only when none exists, so the view keeps the context of the first
     * call after a destroy. This call must come before attach and registerJsHandler, which use the
     * view without a null check.
     */
    public CommonWebViewManager from(@NonNull Context context) {
        if (mWebView == null) {
            mWebView = createCommonBridgeWebView(context);
        }

        return this;
    }

    /**
     * Clients are created lazily, so any passed to setWebViewClient or setWebChromeClient
     * beforehand are installed instead of the defaults.
     */
    public void attach(ViewGroup container, final WebViewCallback callback) {
        mCallback = callback;
        if (mWebViewClient == null) {
            mWebViewClient = new CommonWebViewClient(mWebView);
        }
        mWebView.setWebViewClient(mWebViewClient);

        if (mWebChromeClient == null) {
            mWebChromeClient = new CommonWebChromeClient();
        }
        mWebView.setWebChromeClient(mWebChromeClient);

        // A view can have only one parent, so it is taken out of whatever container held it;
        // otherwise addView would throw.
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        container.addView(mWebView);

        mAttached = true;
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void destroy() {
        if (mWebView == null) {
            return;
        }

        ViewParent viewParent = mWebView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mWebView);
        }

        // The clients are dropped too, because CommonWebViewClient is built around the view being
        // destroyed; the next attach makes new ones for the new view.
        mCallback = null;
        mWebViewClient = null;
        mWebChromeClient = null;

        if (mJsHandlerNames != null) {
            mJsHandlerNames.clear();
        }
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Only the handlers are unregistered: their names stay recorded, and the view and clients
     * remain for the next attach. Clearing the callback makes the clients fall back to confirming
     * alerts and declining file choosers.
     */
    public void detach(ViewGroup container) {
        mAttached = false;
        if (mWebView != null) {
            container.removeView(mWebView);
            if (mJsHandlerNames != null) {
                for (String name: mJsHandlerNames) {
                    if (!TextUtils.isEmpty(name)) {
                        mWebView.unregisterHandler(name);
                    }
                }
            }
        }
        mCallback = null;
    }

    /**
     * Returns the context of the container holding the view, or null when detached or when no view
     * exists.
     */
    public Context getAttachContext() {
        if (mWebView != null && mAttached) {
            View view = (View) mWebView.getParent();
            return view.getContext();
        }

        return null;
    }

    public String getCurrentLoadUrl() {
        return mCurrentLoadUrl;
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public boolean isAttached() {
        return mAttached;
    }

    /**
     * Returns true when url starts with any of the listed prefixes; url must be non-null.
     */
    public boolean isUrlBackBlackList(String url) {
        String [] urls = mUrlBackBlacklist;
        for (String str : urls) {
            if (url.startsWith(str)) {
                return true;
            }
        }

        return false;
    }

    public void loadData(@NonNull final String html) {
        if (mWebView != null) {
            // Relative links and resources in the HTML resolve against MailApp.webBaseUrl; no
            // history URL is recorded.
            mWebView.loadDataWithBaseURL(MailApp.webBaseUrl, html, "text/html", "UTF-8", null);
        }
    }

    public void loadUrl(@NonNull final String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Passes a picker result to whichever upload callback is pending, preferring the multi-URI
     * one, and ignores any other request code. A cancel or a missing intent delivers null. Each
     * callback is nulled after delivery, so a chooser gets only one answer.
     */
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 86) {
            if ((mUploadMessage != null || mUploadMessageL != null)) {
                // The single-URI result for the older callback: the intent's data when the pick
                // succeeded, otherwise null.
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                if (mUploadMessageL != null) {
                    if (requestCode != 86 || mUploadMessageL == null) {
                        return;
                    }

                    // Multiple picks come in the clip data; a single data string takes precedence
                    Uri[] results = null;
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                // Example: three files returned only as clip data give a
                                // three-element array; on a cancel, results stays null.
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }

                    mUploadMessageL.onReceiveValue(results);
                    mUploadMessageL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public CommonWebViewManager registerJsHandler(String name, BridgeHandler handler) {
        // The handler is registered only when both name and handler are given, but the name is
        // recorded either way; detach skips empty names when it unregisters.
        if (!TextUtils.isEmpty(name) && handler != null) {
            mWebView.registerHandler(name, handler);
        }
        if (mJsHandlerNames == null) {
            mJsHandlerNames = new HashSet<>();
        }
        mJsHandlerNames.add(name);
        return this;
    }

    public CommonWebViewManager setBackground(@ColorInt int color) {
        if (mWebView != null) {
            mWebView.setBackgroundColor(color);
        }
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public CommonWebViewManager setWebChromeClient(@NonNull WebChromeClient chromeClient) {
        // Only stored here; the web view receives this client at the next attach.
        mWebChromeClient = chromeClient;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public CommonWebViewManager setWebViewClient(@NonNull BridgeWebViewClient viewClient) {
        // Only stored here; attach installs it on the web view.
        mWebViewClient = viewClient;
        return this;
    }

    public void startCommonWebViewActivity(Activity activity, String url, String title, long accountPkey, boolean scroll) {
        // Starts the activity from CommonWebViewActivity.createIntent with the given URL, title,
        // account key and scroll flag.
        Intent intent = CommonWebViewActivity.createIntent(activity, url, title, accountPkey, scroll);
        activity.startActivity(intent);
    }

    /**
     * Passes browser events to the current callback, and answers them itself when no screen is
     * attached.
     */
    public class CommonWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies location to every origin without retaining the choice, so the page is asked
            // again next time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            // Returning true tells WebView the alert is handled; the callback must then confirm or
            // cancel jsResult, because the page waits on it.
            if (mCallback != null) {
                mCallback.onJsAlertRequested(url, message, jsResult);
            } else {
                jsResult.confirm();
            }
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback and asks the attached screen to pick with code 86. Returns false
            // when no screen is attached, so WebView treats the request as unhandled and nothing
            // is stored.
            if (mCallback != null) {
                mUploadMessageL = filePathCallback;
                mCallback.onFileChooserRequested(86);
                return true;
            }
            return false;
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (mCallback != null) {
                mUploadMessage = uploadMsg;
                mCallback.onFileChooserRequested(86);
            }
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mCallback != null) {
                mUploadMessage = uploadMsg;
                mCallback.onFileChooserRequested(86);
            }
        }

        @SuppressWarnings("unused")
        @Keep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mCallback != null) {
                mUploadMessage = uploadMsg;
                mCallback.onFileChooserRequested(86);
            }
        }
    }

    /**
     * Extends the bridge client so bridge messages keep working while it records page URLs,
     * refuses certificate errors and lets the screen intercept navigation.
     */
    public class CommonWebViewClient extends BridgeWebViewClient {

        public CommonWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // The URL is recorded before the bridge client does its own page-finished work.
            mCurrentLoadUrl = s;
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels the load on any certificate error instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The callback sees each URL first and consumes it by returning true; otherwise the
            // bridge client decides.
            if (mCallback != null) {
                if (mCallback.onUrlIntercepted(webView, url)) {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
