/*
 * Binds a settings page of two switch rows under a LinearLayout root; each row is a nested
 * ItemSettingSwitch2Binding. The inflate overloads end in bind, which casts the root and wraps
 * each row's include view with ItemSettingSwitch2Binding.bind. Callers reach a row's controls
 * through firstSwitch or secondSwitch.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 个性化设置
 */
public final class ActivitySettingPersonalizedBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ItemSettingSwitch2Binding firstSwitch;

    @NonNull
    public final ItemSettingSwitch2Binding secondSwitch;

    public ActivitySettingPersonalizedBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ItemSettingSwitch2Binding firstSwitch,
            @NonNull ItemSettingSwitch2Binding secondSwitch
    ) {
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySettingPersonalizedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingPersonalizedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent only supplies layout params; the view is not attached here.
        View root = inflater.inflate(R.layout.activity_setting_personalized, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingPersonalizedBinding bind(@NonNull View rootView) {
        // The two rows share a type, so swapping their ids compiles but exchanges the rows.
        return new ActivitySettingPersonalizedBinding((LinearLayout) rootView,
                ItemSettingSwitch2Binding.bind(rootView.findViewById(R.id.firstSwitch)),
                ItemSettingSwitch2Binding.bind(rootView.findViewById(R.id.secondSwitch)));
    }
}
