/*
 * When run, loads the activity's pay URL into its WebView; both are read from the activity at run
 * time, not when the task is built.
 */
package app.pay.callback;

import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;

public final class LoadPayUrlTask implements Runnable {
    public final BaseWebViewPayActivity activity;

    public LoadPayUrlTask(BaseWebViewPayActivity baseWebViewPayActivity) {
        this.activity = baseWebViewPayActivity;
    }

    @Override
    public final void run() {
        activity.getWebView().loadUrl(activity.getPayUrl());
    }
}
