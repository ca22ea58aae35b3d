/*
 * Binds a ConstraintLayout root that holds one FrameLayout content container. Both inflate
 * overloads reach bind, which casts the root and looks up contentContainer by id. getRoot returns
 * the cast root.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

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

    @NonNull
    public static ActivityPrivacyAbstractBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyAbstractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view.
        View root = inflater.inflate(R.layout.activity_privacy_abstract, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyAbstractBinding bind(@NonNull View rootView) {
        // A root of any other class makes this cast throw ClassCastException.
        return new ActivityPrivacyAbstractBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.contentContainer));
    }
}
