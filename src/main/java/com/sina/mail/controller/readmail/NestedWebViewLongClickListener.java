package com.sina.mail.controller.readmail;

import android.view.View;

/**
 * Returning false lets the WebView's default long-press handling run, while true consumes the long
 * press.
 */
public final class NestedWebViewLongClickListener implements View.OnLongClickListener {
    public final NestedWebView webView;

    public NestedWebViewLongClickListener(NestedWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        // returns the web view's long-click flag, which its gesture detector clears on a long press
        return webView.clickEnabled;
    }
}
