/*
 * Holds the views of a web page screen: back and close image views, a title text and a FrameLayout
 * named webContainer for hosting content, all under a LinearLayout root that getRoot returns. No
 * inflate or bind factory exists here, so whoever creates the binding must find the views and pass
 * them in.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * 网络安全检测 webview
 */
public final class ActivityNetSafeCheckWebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final FrameLayout webContainer;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only stores the references. backButton and closeButton share a type, so their argument order
     * matters.
     */
    public ActivityNetSafeCheckWebBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView closeButton,
            @NonNull FrameLayout webContainer,
            @NonNull AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.webContainer = webContainer;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
