/*
 * Gives DetailPreviewsWebViewActivity the first say over each url the web view is about to load.
 * When handleUrlIntercept returns true, the bridge client's own handling is skipped and the url
 * counts as handled; otherwise BridgeWebViewClient decides.
 */
package app.ui.webview;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class DetailPreviewsWebViewClient extends BridgeWebViewClient {
    public final DetailPreviewsWebViewActivity activity;

    public DetailPreviewsWebViewClient(DetailPreviewsWebViewActivity detailPreviewsWebViewActivity, BridgeWebView bridgeWebView) {
        super(bridgeWebView);
        this.activity = detailPreviewsWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return this.activity.handleUrlIntercept(str) || super.shouldOverrideUrlLoading(webView, str);
    }
}
