package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * 隐私协议重置
 */
public final class ActivitySettingResetPrivacyProtocolBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatTextView resetText;

    @NonNull
    public final AppCompatTextView protocolText;

    /**
     * resetText and protocolText are both AppCompatTextView. A swapped call compiles and binds
     * each to the other's view.
     */
    public ActivitySettingResetPrivacyProtocolBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatTextView resetText,
            @NonNull AppCompatTextView protocolText
    ) {
        this.rootLayout = rootLayout;
        this.resetText = resetText;
        this.protocolText = protocolText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Top-level view to hand to setContentView.
        return rootLayout;
    }
}
