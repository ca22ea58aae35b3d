package app.readmail.listener;

import com.sina.mail.controller.readmail.NestedWebView;
import com.sina.mail.controller.readmail.ReadMailActivity;

/**
 * No method is overridden here, so the interface's own behaviour applies.
 */
public final class ReadMailWebViewCallback implements NestedWebView.ScrollAdjustListener {
    public final ReadMailActivity activity;

    public ReadMailWebViewCallback(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
