package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 隐私协议摘要
 */
public final class ActivityPrivacyAbstractBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This binding keeps no view for the content. It must be added into contentContainer at
     * runtime.
     */
    @NonNull
    public final FrameLayout contentContainer;

    public ActivityPrivacyAbstractBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout contentContainer
    ) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
