/*
 * Long-press handler for the mail web view. It returns the view's clickEnabled value, so a long
 * press is consumed while that is true and passed on otherwise.
 */
package app.readmail.listener;

import android.view.View;

import com.sina.mail.controller.readmail.NestedWebView;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final NestedWebView webView;

    @Override
    public final boolean onLongClick(View view) {
        return this.webView.clickEnabled;
    }

    public WebViewLongClickListener(NestedWebView nestedWebView) {
        this.webView = nestedWebView;
    }
}
