/*
 * When run, calls the page's showError JavaScript function in the activity's WebView, with the
 * given title and the string 'true' as its two arguments.
 */
package app.pay.callback;

import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;

public final class ShowPayErrorTask implements Runnable {
    public final BaseWebViewPayActivity activity;
    public final String title;

    public ShowPayErrorTask(BaseWebViewPayActivity baseWebViewPayActivity, String str) {
        this.activity = baseWebViewPayActivity;
        this.title = str;
    }

    @Override
    public final void run() {
        // Escape the title so it stays a single JS string literal
        String escapedTitle = String.valueOf(this.title)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        // Backslashes are escaped before quotes, since the other order would double the backslash
        // added before each quote. For example, it's becomes it\'s. A null title becomes the text
        // null.
        this.activity.getWebView().loadUrl("javascript:showError('" + escapedTitle + "','true')");
    }
}
