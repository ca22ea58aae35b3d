package app.readmail.listener;

import android.webkit.WebView;

import com.sina.mail.controller.readmail.ReadMailActivity;

public final class ReadMailLoadBodyRunnable implements Runnable {
    public final ReadMailActivity activity;
    public final String bodyHtml;

    @Override
    public final void run() {
        WebView webView = this.activity.webView;
        if (webView != null) {
            // Relative references in the body resolve against the bundled webbase asset folder. Nothing loads once
            // the activity has no WebView.
            webView.loadDataWithBaseURL("file:///android_asset/webbase/", this.bodyHtml, "text/html", "utf-8", null);
        }
    }

    public ReadMailLoadBodyRunnable(ReadMailActivity readMailActivity, String bodyHtml) {
        this.activity = readMailActivity;
        this.bodyHtml = bodyHtml;
    }
}
