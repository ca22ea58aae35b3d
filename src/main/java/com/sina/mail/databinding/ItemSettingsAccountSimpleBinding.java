/*
 * Holds the root, divider, icon and title of a simple account settings row. Both inflate overloads
 * inflate the layout and delegate to bind, which casts the root to ConstraintLayout and finds the
 * three children by id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsAccountSimpleBinding implements ViewBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Argument order is root, divider, icon, title; bind passes them in that order.
     */
    public ItemSettingsAccountSimpleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.divider = view;
        this.icon = appCompatImageView;
        this.titleText = appCompatTextView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSettingsAccountSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsAccountSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root its layout params; the
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_settings_account_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsAccountSimpleBinding bind(@NonNull View rootView) {
        // A missing child id gives null from findViewById, which is stored as is. Because the cast
        // is the first argument, a root that is not a ConstraintLayout throws ClassCastException
        // before any lookup runs.
        return new ItemSettingsAccountSimpleBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.titleText));
    }
}
