/*
 * Registered on a WebView's view tree observer, the listener runs before each draw until the view
 * has a height, then acts once and detaches itself; the cast in the check means the watched view
 * must be a WebView.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDRootLayout;

/**
 * Once the WebView has been measured, checks whether its scaled content is taller than the view
 * and updates the root layout accordingly, then unregisters itself.
 */
public final class ContentHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final MDRootLayout mDRootLayout;
    public final View contentParent;
    public final boolean resetTittle;
    public final boolean resetBtn;

    public ContentHeightPreDrawListener(MDRootLayout rootLayout, View contentParent, boolean resetTittle) {
        this.mDRootLayout = rootLayout;
        this.contentParent = contentParent;
        this.resetTittle = resetTittle;
        // The button flag is fixed to true, so f is always cleared or passed on.
        this.resetBtn = true;
    }

    @Override
    public boolean onPreDraw() {
        // A zero height means measurement hasn't happened yet; the listener stays registered and
        // drawing continues.
        if (contentParent.getMeasuredHeight() != 0) {
            final WebView webView = (WebView) contentParent;
            // Example: measured 500, content 400 at scale 1.5 gives 600, so 500 < 600 and b is
            // called.
            boolean showHScroll = (float) webView
                    .getMeasuredHeight() < (float) webView.getContentHeight() * webView.getScale();
            if (!showHScroll) {
                if (resetTittle) mDRootLayout.e = false;
                if (resetBtn) mDRootLayout.f = false;
            } else mDRootLayout.b((ViewGroup) contentParent, resetTittle, resetBtn);
            contentParent.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
