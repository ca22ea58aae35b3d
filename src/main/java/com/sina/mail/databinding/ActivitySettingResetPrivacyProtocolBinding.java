/*
 * Binds a privacy settings page: a LinearLayout root, reset and protocol text views, and a third
 * text view that serves as the permission-list entry. The inflate overloads end in bind, which
 * passes the root and the first two texts to the constructor. The constructor itself looks up
 * btnSettingPermissionList under the given root.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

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

    /** The entry to the permission list. */
    @NonNull
    public final AppCompatTextView btnSettingPermissionList;

    /**
     * btnSettingPermissionList is not a parameter, so every caller of this constructor gets it
     * from rootLayout's subtree.
     */
    public ActivitySettingResetPrivacyProtocolBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatTextView resetText,
            @NonNull AppCompatTextView protocolText
    ) {
        this.rootLayout = rootLayout;
        this.resetText = resetText;
        this.protocolText = protocolText;
        // This depends on rootLayout already holding its children when the constructor runs; the
        // field is null if the id is absent.
        this.btnSettingPermissionList = rootLayout.findViewById(R.id.btnSettingPermissionList);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySettingResetPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingResetPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_reset_privacy_protocol, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingResetPrivacyProtocolBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout. Both texts share a type, so
        // their ids must stay in this order.
        return new ActivitySettingResetPrivacyProtocolBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.resetText),
                rootView.findViewById(R.id.protocolText));
    }
}
