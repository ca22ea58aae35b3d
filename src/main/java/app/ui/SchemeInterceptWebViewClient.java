/*
 * Web view client that stops navigation to urls using the app's own scheme, telling the user with
 * a short toast, and leaves every other url to the bridge client.
 */
package app.ui;

import android.webkit.WebView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.mail.controller.CommonWebViewActivity;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 判断url是否以应用自身的协议开头，是则提示已在应用内并拦截
 */
public class SchemeInterceptWebViewClient extends BridgeWebViewClient {

    public final CommonWebViewActivity activity;

    public SchemeInterceptWebViewClient(CommonWebViewActivity activity, BridgeWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (url.startsWith("sinamail://")) {
            Toast.makeText(activity, "已在示例App应用内", Toast.LENGTH_SHORT).show();
            handled = true;
        }
        // Returning true stops the web view loading the url; e.g. a link starting with the app
        // scheme shows the toast and returns true without calling super, while any other url is
        // decided by the superclass.
        return handled || super.shouldOverrideUrlLoading(view, url);
    }
}
