package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.mail.controller.readmail.MessageTagLayout;

/**
 * 邮件标签
 */
public final class ActivityMessageTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MessageTagLayout tagLayout;

    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final MessageTagLayout secondTagLayout;

    /**
     * tagLayout and secondTagLayout share a type, as do dividerTop and dividerBottom. A swapped
     * call compiles silently, so keep the argument order matching the parameter names.
     */
    public ActivityMessageTagBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MessageTagLayout tagLayout,
            @NonNull MaterialButton addButton,
            @NonNull View dividerTop,
            @NonNull View dividerBottom,
            @NonNull MessageTagLayout secondTagLayout
    ) {
        this.rootLayout = rootLayout;
        this.tagLayout = tagLayout;
        this.addButton = addButton;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.secondTagLayout = secondTagLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Top-level view to hand to setContentView.
        return rootLayout;
    }
}
