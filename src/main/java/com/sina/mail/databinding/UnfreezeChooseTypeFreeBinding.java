package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ConstraintLayout, and only one icon view is exposed through this binding.
 */
public final class UnfreezeChooseTypeFreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    public UnfreezeChooseTypeFreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView indicatorUnfreezeTabItem) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
