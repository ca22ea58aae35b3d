/*
 * Clears the back and forward history of the held WebView when run, so the clearing can be posted
 * as a Runnable.
 */
package app.pay.callback;

import android.webkit.WebView;

public final class ClearWebHistoryTask implements Runnable {
    public final WebView view;

    public ClearWebHistoryTask(WebView webView) {
        this.view = webView;
    }

    @Override
    public final void run() {
        this.view.clearHistory();
    }
}
