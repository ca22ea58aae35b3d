package app.filepicker.style.listener;

import android.app.Activity;
import android.view.View;

import com.sina.mail.lib.filepicker.style.CustomWXTitleBar;

/**
 * Back clicks leave the picker as the back key does. The clicked view is ignored.
 */
public final class WXTitleBarBackClickListener implements View.OnClickListener {
    public final CustomWXTitleBar titleBar;

    public WXTitleBarBackClickListener(CustomWXTitleBar wXTitleBar) {
        this.titleBar = wXTitleBar;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) titleBar.getContext()).onBackPressed();
    }
}
