/*
 * Binds the message-tag layout: two MessageTagLayout containers, an add button and two divider
 * views under a ConstraintLayout root. Both inflate overloads lead to the three-argument one,
 * which inflates detached, attaches if asked and then calls bind. bind also works alone on a view
 * already in the hierarchy: it casts that view to ConstraintLayout and looks up each child by id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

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
        return rootLayout;
    }

    @NonNull
    public static ActivityMessageTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params generated from it; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.activity_message_tag, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageTagBinding bind(@NonNull View rootView) {
        return new ActivityMessageTagBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tagLayout),
                rootView.findViewById(R.id.addButton),
                rootView.findViewById(R.id.dividerTop),
                rootView.findViewById(R.id.dividerBottom),
                rootView.findViewById(R.id.secondTagLayout));
    }
}
