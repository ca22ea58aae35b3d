/*
 * Binds the fl_tos_container FrameLayout into QrCodeLoginActivity.flContainer, the container where
 * the activity places its WebView. The lookup is required, and unbind clears nothing.
 */
package com.sina.mail.controller.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.free.R;

import butterknife.internal.Utils;

public class QrCodeLoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public QrCodeLoginActivity_ViewBinding(final QrCodeLoginActivity target, View source) {
        target.flContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_tos_container, "field 'flContainer'"), R.id.fl_tos_container, "field 'flContainer'", FrameLayout.class);
    }

    @CallSuper
    public void unbind() {
    }
}
