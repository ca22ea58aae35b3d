/*
 * Binds the layout's root_view to DetailPreviewsWebViewActivity.mRootView through Butter Knife,
 * failing if that view is missing or is not a LinearLayout.
 */
package com.sina.mail.controller.webview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class DetailPreviewsWebViewActivity_ViewBinding implements Unbinder {

    @UiThread
    public DetailPreviewsWebViewActivity_ViewBinding(DetailPreviewsWebViewActivity target, View source) {
        target.mRootView = Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
