package app.readmail.listener;

import androidx.core.widget.NestedScrollView;

import com.sina.mail.R;
import com.sina.mail.controller.readmail.NestedWebView;
import com.sina.mail.controller.readmail.ReadMailActivity;

/**
 * Moves the read screen's scroll view (id scrollView) by the offset the page tried to scroll.
 */
public final class ReadMailWebViewCallback implements NestedWebView.ScrollAdjustListener {
    public final ReadMailActivity activity;

    public ReadMailWebViewCallback(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }

    @Override
    public void onAdjustScroll(int offset) {
        ((NestedScrollView) activity.findViewById(R.id.scrollView)).scrollBy(0, offset);
    }
}
