/*
 * Shows a web page in a WebView placed in the layout's container, titled by the "title" extra or a
 * default string. When the "isAuthorizationRequired" extra is true or absent, the screen
 * subscribes to EventBus and requests the current account's HTTP configuration. A later successful
 * "httpServiceVerified" event loads the "url" extra, or a default URL, with the stored token and
 * the app id appended as query parameters. Without authorization the URL loads at once. Back steps
 * through the page history before leaving the screen.
 */
package com.sina.mail.controller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.HttpConfig;

import app.account.AccountActionListener;
import app.account.SettingsMenuBuilder;
import app.event.TextEvent;
import app.util.helpers.StringHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallActivity extends SMBaseActivity {

    /** Receives a refreshed token (a String) or the reason it failed (a Throwable). */
    public interface TokenCallback extends Function1<Object, Unit> {
    }

    /**
     * Bound by MallActivity_ViewBinding during bindViews, which runs before initActivity adds the
     * web view to it.
     */
    @BindView(R.id.fl_tos_container) public FrameLayout flContainer;
    public WebView webView;

    @SuppressLint({ "SetJavaScriptEnabled" })
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar's up arrow goes through SMBaseActivity.onOptionsItemSelected and then
        // onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        actionBar.setTitle(title == null ? getString(R.string.settings_mall) : title);

        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        flContainer.addView(webView);

        WebSettings settings = webView.getSettings();

        // Only the marker is appended here, with no version name.
        settings.setUserAgentString(settings.getUserAgentString() + " ExampleMailClient");
        // JavaScript is turned on, so script alerts can reach onJsAlert below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        webView.setWebViewClient(new MallWebViewClient());
        webView.setWebChromeClient(new MallWebChromeClient());

        // The extra defaults to true, so authorization runs unless the caller turns it off. The
        // screen registers before making the request, so it is already subscribed when the
        // verification event arrives.
        if (getIntent().getBooleanExtra("isAuthorizationRequired", true)) {
            EventBus.getDefault().register(this);
            // Nothing loads on this path until an httpServiceVerified TextEvent reaches
            // onAccountEvent.
            HttpConfig config = AccountActionListener.getInstance3().getCurrentAccount().getHttpConfig();
            AccountActionListener.getInstance3().requestHttpConfigAction(config, true);
        } else {
            String url = getIntent().getStringExtra("url");
            if (url == null) {
                url = "http://club.example/?";
            }
            webView.loadUrl(url);
        }
    }

    public class MallWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i("BaseActivity", "[onJsAlert] url: " + url + "; message: " + message);
            // Shows the alert text as a long toast and confirms at once, so the page's script
            // continues without a dialog.
            Toast.makeText(MallActivity.this, message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }
    }

    public class MallWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on any certificate error, so the page does not load.
            handler.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onAccountEvent(final TextEvent event) {
        // The event title carries the account email, which is also the preference category the
        // token is read from. Only successful httpServiceVerified events with a title load the
        // page; all others are ignored.
        String email = event.title;
        if (email != null) {
            if (event.success) {
                switch (event.eventName) {
                    case "httpServiceVerified":
                        String token = SettingsMenuBuilder.getInstance().getStringPref(email, "freeMailTokenKey");
                        String clientId = MailApp.getInstance2().getAppId();
                        String url = getIntent().getStringExtra("url");
                        if (url == null) {
                            url = "http://club.example/?";
                        }

                        String query = String.format("token=%s&clientId=%s", token, clientId);

                        if (url.contains("?")) {
                            url = StringHelper.concatStrings(url, "&" + query);
                            webView.loadUrl(url);
                        } else {
                            url = StringHelper.concatStrings(url, "?" + query);
                            webView.loadUrl(url);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // The web view is removed from its container before it is destroyed, and the reference is
        // then dropped.
        flContainer.removeView(webView);
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // This layout provides the fl_tos_container that the web view is added to.
        return R.layout.activity_setting_tos;
    }
}
