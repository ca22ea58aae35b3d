/*
 * Dismiss listener for the text reader's popups that resets the window's system UI visibility
 * flags each time a popup closes.
 */
package com.sina.mail.controller.document;

import android.widget.PopupWindow;

public final class PopupDismissUiRestorer implements PopupWindow.OnDismissListener {
    public final TxtFileReaderActivity activity;

    public PopupDismissUiRestorer(TxtFileReaderActivity txtFileReaderActivity) {
        this.activity = txtFileReaderActivity;
    }

    @Override
    public final void onDismiss() {
        // 沉浸式全屏：隐藏状态栏与导航栏
        this.activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
