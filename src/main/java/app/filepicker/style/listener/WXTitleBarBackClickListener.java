package app.filepicker.style.listener;

import android.view.View;

import com.sina.mail.lib.filepicker.style.CustomWXTitleBar;

/**
 * Forwards back clicks to the title bar's d(). The clicked view is ignored.
 */
public final class WXTitleBarBackClickListener implements View.OnClickListener {
    public final CustomWXTitleBar titleBar;

    public WXTitleBarBackClickListener(CustomWXTitleBar wXTitleBar) {
        this.titleBar = wXTitleBar;
    }

    @Override
    public final void onClick(View view) {
        CustomWXTitleBar titleBar = this.titleBar;
        titleBar.d();
    }
}
